/*
 * Displays a list of Search_StatusInfo summaries in a RecyclerView, one row per entry, inflated
 * from statusinfo_row. Each bound row shows the surname with a Gujarati label, the TotMain count,
 * and the total-members count. The adapter keeps the caller's list reference and reads its size
 * and entries on every call.
 */
package com.belsalin.kadvapatidarprivar.statusinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.R;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecyclerViewAdapterStatusInfo extends RecyclerView.Adapter<RecyclerViewAdapterStatusInfo.MyViewHolder>{
    private Context mContext;
    private List<Search_StatusInfo> mData;
    RequestOptions option;
    String FName,s_id;
    public RecyclerViewAdapterStatusInfo(Context mContext, List<Search_StatusInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;

        option = new RequestOptions().centerCrop().placeholder(R.drawable.profilee)
                .error(R.drawable.profilee);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Passing the parent with attachToRoot false gives the row its RecyclerView layout params
        // but leaves attaching the row to the RecyclerView itself.
        View view = mInflater.inflate(R.layout.statusinfo_row,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // A null surname still produces text here, because string concatenation renders it as
        // "null".
        myViewHolder.heading.setText(mData.get(position).getSurname()+" પરીવારની સમરી");
        myViewHolder.totp.setText(mData.get(position).getTotMain());
        myViewHolder.totM.setText("કુલ સભ્યો : "+mData.get(position).getTotmember());
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so the row count follows the current state of the shared
        // list.
        return mData.size();
    }

    /**
     * Only heading, totp and totM are looked up, and these are the only views onBindViewHolder
     * writes to.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView heading,totp,totM,totw,totS,totSW,totD,totSFS,totSFD,totBr,totSi,totO,totvada;

        public MyViewHolder(View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.heading);
            totp = itemView.findViewById(R.id.marks1);
            totM = itemView.findViewById(R.id.result);

        }

    }
}
