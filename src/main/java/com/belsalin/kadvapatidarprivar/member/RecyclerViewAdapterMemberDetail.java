/*
 * Lists search results as rows, each showing a name, a mobile number, a total-member value and a
 * photo, with buttons that act on that row's member. A view button opens MemberDetail with the
 * row's id, and call, SMS and WhatsApp buttons build intents from the row's numbers. When
 * UserCreator.LoginStatus is "Yes" as a holder is built, edit and delete buttons also appear. Edit
 * opens AddMainMember with EditStatus set to "Yes"; delete asks for confirmation, posts the
 * removal through a shared Volley queue and returns to HomeActivity. Click handlers find the row
 * through getAdapterPosition and pass values through adapter fields shared by all rows.
 */
package com.belsalin.kadvapatidarprivar.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belsalin.kadvapatidarprivar.HomeActivity;
import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.UserCreator;
import com.belsalin.kadvapatidarprivar.addmember.AddMainMember;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewAdapterMemberDetail extends RecyclerView.Adapter<RecyclerViewAdapterMemberDetail.MyViewHolder> {
    private Context mContext;
    private List<MSearch_Model> mData;
    RequestOptions option;
    /**
     * These fields are shared by every row. Each click handler reloads s_id, FName and DelType from
     * the clicked row before using them.
     */
    String s_id,type,FName,Msg,DelType;
    /**
     * Static, so one queue serves every adapter instance in the process; it is built lazily from
     * the application context, which outlives any activity.
     */
    private static RequestQueue deleteQueue;

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public RecyclerViewAdapterMemberDetail(Context mContext, List<MSearch_Model> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // Request option for Glide
        option = new RequestOptions().centerCrop().placeholder(R.drawable.profilee).error(R.drawable.profilee);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = mInflater.inflate(R.layout.rank_info_row, parent, false);
        return new MyViewHolder(view);


    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // position is valid only during this bind; the click handlers look the row up again with
        // getAdapterPosition because rows can move after binding.
        holder.tv_fullname.setText(mData.get(position).getFullname());
        holder.tv_mob.setText("મો.: "+mData.get(position).getMob());
        holder.tv_totmember.setText("સંબંઘ: "+mData.get(position).getTotmember());
        // After a scroll these fields hold whichever row was bound last.
        s_id = mData.get(position).getGetid();
        type = mData.get(position).getType();
        String getimgurl = UserCreator.MAINIMAGE_FOLDER+mData.get(position).getImgurl();
        Picasso.get().load(getimgurl).into(holder.personimage);
        // Each bind resets EditStatus to "No", so the "Yes" set by the edit button lasts only
        // until the next row is bound.
        UserCreator.EditStatus = "No";

    }



    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        /**
         * phon holds the number most recently read by one of this row's contact buttons; MsgTxt is
         * the text sent with SMS and WhatsApp messages.
         */
        String phon,MsgTxt;
        TextView tv_fullname,tv_mob,tv_totmember;
        ImageView personimage;
        Button showdetail,editMember,delMember;
        ImageButton SendWhatsApp,SendTextMsg,SendCall;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_fullname = itemView.findViewById(R.id.m_name);
            tv_mob = itemView.findViewById(R.id.m_mob);
            tv_totmember = itemView.findViewById(R.id.m_totmember);
            personimage = itemView.findViewById(R.id.imageView_rankpic);
            showdetail = itemView.findViewById(R.id.getdetailbtn);
            editMember = itemView.findViewById(R.id.editmember);
            delMember = itemView.findViewById(R.id.delmember);
            SendWhatsApp = itemView.findViewById(R.id.btnWMsg);
            SendTextMsg = itemView.findViewById(R.id.btnMMsg);
            SendCall = itemView.findViewById(R.id.btnCMsg);
            showdetail.setText("જુઓ");

            MsgTxt = " From : Kadva patidar Parivar";

            showdetail.setOnClickListener(v -> {
                int pos = getAdapterPosition();

                // NO_POSITION means the row is being removed or the layout is pending; in that
                // case s_id keeps whatever value it last held.
                if (pos != RecyclerView.NO_POSITION) {

                    MSearch_Model listDataItem = mData.get(pos);
                    s_id = String.valueOf(listDataItem.getGetid());
                    FName = String.valueOf(listDataItem.getFullname());



                }

                Intent intent = new Intent(mContext.getApplicationContext(), MemberDetail.class);
                intent.putExtra("M_Id", s_id.trim());
                // NEW_TASK is needed because the application context, not an activity, starts the
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);
            });

            // Login state is checked once, when the holder is created; a recycled holder keeps the
            // visibility and listeners it got then.
            if (UserCreator.LoginStatus.equals("Yes"))
            {
                editMember.setVisibility(View.VISIBLE);
                delMember.setVisibility(View.VISIBLE);


                editMember.setOnClickListener(v -> {
                    int pos = getAdapterPosition();

                    if (pos != RecyclerView.NO_POSITION) {

                        MSearch_Model listDataItem = mData.get(pos);
                        s_id = String.valueOf(listDataItem.getGetid());
                        // FName is reused here to carry the row's type, which is sent as the Type
                        // extra.
                        FName = String.valueOf(listDataItem.getType());

                    }


                    // Set before AddMainMember starts; the next bind in this adapter sets it back
                    // to "No".
                    UserCreator.EditStatus = "Yes";
                    Intent intent = new Intent(mContext.getApplicationContext(), AddMainMember.class);
                    intent.putExtra("M_Id", s_id);
                    intent.putExtra("Type", FName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.getApplicationContext().startActivity(intent);
                });


                delMember.setOnClickListener(v -> {
                    // Cleared on each click, then filled from the clicked row.
                    DelType= null;
                    int pos = getAdapterPosition();

                    if (pos != RecyclerView.NO_POSITION) {

                        MSearch_Model listDataItem = mData.get(pos);
                        s_id = String.valueOf(listDataItem.getGetid());
                        DelType = String.valueOf(listDataItem.getType());

                    }

                    UserCreator.EditStatus = "No";

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // Not cancelable, so back or an outside tap does not close the dialog; only
                    // Yes or No does.
                    builder.setTitle("Delete").setIcon(R.drawable.ic_trash)
                            .setMessage("Are You Sure To Delete Selected Image...?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", (dialog, whichButton) -> {

                                Msg = null;
                                UserCreator.LoginStatus = "Yes";
                                // The delete request is queued and runs in the background;
                                // HomeActivity starts at once without waiting, and the toast with
                                // the server reply appears when the reply arrives.
                                DeleteMemberData(s_id.trim(),DelType.trim());

                                Intent homeIntent = new Intent(mContext.getApplicationContext(), HomeActivity.class);
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.getApplicationContext().startActivity(homeIntent);

                            }).setNegativeButton("No", (dialog, id) -> builder.setCancelable(true));

                    AlertDialog alert = builder.create();
                    alert.show();


                });

            }

            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            SendCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int pos = getAdapterPosition();

                    if (pos != RecyclerView.NO_POSITION) {

                        MSearch_Model listDataItem = mData.get(pos);
                        phon = listDataItem.getMob().trim();

                    }

                    // The number is trimmed first, so one made only of spaces counts as empty and
                    // gets the toast instead of an intent.
                    if (phon.isEmpty())
                    {
                        Toast.makeText(mContext.getApplicationContext(), "મોબાઇલ નંબર ખોટો છે.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phon));
                        mContext.startActivity(intent);
                    }

                }
            });

            SendTextMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int pos = getAdapterPosition();

                    if (pos != RecyclerView.NO_POSITION) {

                        MSearch_Model listDataItem = mData.get(pos);
                        phon = listDataItem.getMob().trim();

                    }

                    if (phon.isEmpty())
                    {
                        Toast.makeText(mContext.getApplicationContext(), "મોબાઇલ નંબર ખોટો છે.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // MsgTxt is put into the URI string as is; for number 12345 the URI starts
                        // "smsto:12345?body=" followed by the message.
                        Intent i=new Intent(Intent.ACTION_SENDTO, Uri
                                .parse("smsto:" + phon + "?body=" + MsgTxt));
                        mContext.startActivity(i);
                    }

                }
            });

            SendWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int pos = getAdapterPosition();

                    if (pos != RecyclerView.NO_POSITION) {

                        MSearch_Model listDataItem = mData.get(pos);
                        // WhatsApp uses the row's separate Wmob number, not the mobile used for
                        // calls and SMS.
                        phon = listDataItem.getWmob().trim();

                    }

                    if (phon.isEmpty())
                    {
                        Toast.makeText(mContext.getApplicationContext(), "મોબાઇલ નંબર ખોટો છે.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // +91 is always prepended and the row's number follows it unchanged, so
                        // 12345 gives phone=+9112345.
                        intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91"+phon+"&&text="+MsgTxt));
                        mContext.startActivity(intent);
                    }

                }
            });

        }
    }

    /**
     * Posts s_id and mtype to DEL_MEMBARDATA. The response text is shown as a toast, and an error
     * is printed and shown as "Connection Error".
     */
    private void DeleteMemberData(final String M_id,final String M_types) {

        // Volley delivers both the response and the error callback on the main thread, so the
        // toasts can be shown directly.
        StringRequest request = new StringRequest(Request.Method.POST,UserCreator.DEL_MEMBARDATA,
                response -> Toast.makeText(mContext.getApplicationContext(), response, Toast.LENGTH_LONG).show(), error -> {
                    error.printStackTrace();
                    Toast.makeText(mContext.getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                })
        {
            // Volley calls this when building the POST body and form-encodes the returned map.
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("s_id",M_id);
                map.put("mtype",M_types);

                return map;
            }
        };

        // Every delete goes through one request queue, built on the first.
        if (deleteQueue == null) {
            deleteQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        deleteQueue.add(request);
    }

}
