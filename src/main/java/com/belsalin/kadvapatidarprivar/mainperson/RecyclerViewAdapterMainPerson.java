/*
 * Shows a list of Search_Model records as rank_info_row rows, with name, mobile number, member
 * count and a photo that Picasso loads from UserCreator.MAINIMAGE_FOLDER plus the record's image
 * name. Each view holder wires four buttons. One opens MemberDasboard with the record's id and
 * name as the "M_Id" and "M_Name" extras; the others open the dialer, an SMS composer or an http
 * send link for the row's number. Click handlers look up their record by getAdapterPosition at
 * click time, so they follow the row's current place in mData. s_id is shared by every row and is
 * overwritten by each bind and each detail click.
 */
package com.belsalin.kadvapatidarprivar.mainperson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.kadvapatidarprivar.R;
import com.belsalin.kadvapatidarprivar.UserCreator;
import com.belsalin.kadvapatidarprivar.member.MemberDasboard;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewAdapterMainPerson extends RecyclerView.Adapter<RecyclerViewAdapterMainPerson.MyViewHolder> {

   private Context mContext;
   private List<Search_Model> mData;
   RequestOptions option;
   /**
    * Holds a single value for the whole adapter rather than one per row, written by
    * onBindViewHolder and by the detail click.
    */
   String s_id;
   String FName;


   /**
    * The caller's list is kept by reference, so getItemCount and every click handler read the list
    * as it is now; the owner must call a RecyclerView notify method after changing it.
    */
   public RecyclerViewAdapterMainPerson(Context mContext, List<Search_Model> mData) {
       this.mContext = mContext;
       this.mData = mData;

       // Request option for Glide
       option = new RequestOptions().centerCrop().placeholder(R.drawable.profilee).error(R.drawable.profilee);

   }

   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       LayoutInflater mInflater = LayoutInflater.from(mContext);
       // Passing parent with attachToRoot false gives the row layout params from parent without
       // adding it; RecyclerView attaches the view itself.
       View view = mInflater.inflate(R.layout.rank_info_row,parent,false);
       return new MyViewHolder(view) ;
   }

   @Override
   public void onBindViewHolder( final RecyclerViewAdapterMainPerson.MyViewHolder holder, int position) {
       // Every text is set again on each bind because holders are reused across positions, and a
       // recycled holder would otherwise show the previous row's values.
       holder.tv_fullname.setText(mData.get(position).getFullname());
       holder.tv_mob.setText("મો.: "+ mData.get(position).getMob());
       holder.tv_totmember.setText("કુલ સભ્યો: "+ mData.get(position).getTotmember());
       // After scrolling this holds the last bound row's id, not the clicked one, so the detail
       // click reads the id again from its own record before using it.
       s_id =  mData.get(position).getGetid();

       // For example, a record whose imgurl is "a.jpg" loads MAINIMAGE_FOLDER + "a.jpg". Picasso
       // cancels an earlier request into the same ImageView, so a reused holder does not receive
       // the old row's photo.
       String uri = UserCreator.MAINIMAGE_FOLDER+mData.get(position).getImgurl();
       Picasso.get().load(uri).into(holder.personimage);
   }

   @Override
   public int getItemCount() {
       return mData.size();
   }

   public class MyViewHolder extends RecyclerView.ViewHolder{

       TextView tv_fullname;
       TextView tv_mob;
       TextView tv_totmember;
       ImageView personimage;
       ImageButton SendWhatsApp,SendTextMsg,SendCall;
       /**
        * MsgTxt is the fixed text added to SMS and send-link messages; phon keeps the number from
        * this holder's last button press.
        */
       String  MsgTxt,phon;

       public MyViewHolder(final View itemView) {
           super(itemView);

           tv_fullname = itemView.findViewById(R.id.m_name);
           tv_mob = itemView.findViewById(R.id.m_mob);
           tv_totmember = itemView.findViewById(R.id.m_totmember);
           personimage = itemView.findViewById(R.id.imageView_rankpic);
           SendWhatsApp = itemView.findViewById(R.id.btnWMsg);
           SendTextMsg = itemView.findViewById(R.id.btnMMsg);
           SendCall = itemView.findViewById(R.id.btnCMsg);
           MsgTxt =" From : Kadva patidar Parivar";

           View btnDash = itemView.findViewById(R.id.getdetailbtn);
           btnDash.setOnClickListener(new View.OnClickListener()
           {
               // The count lives in this listener, so each row keeps the value from its last
               // click; it is not added to the intent.
               int totmember = 0;
               @Override
               public void onClick(View v)
               {
                   // getAdapterPosition returns NO_POSITION while the row is being removed or the
                   // adapter is mid-update, and only a valid index is used to read mData.
                   int selectedPosition = getAdapterPosition();
                   if (selectedPosition != RecyclerView.NO_POSITION) {
                       Search_Model clickedDataItem = mData.get(selectedPosition);
                       s_id=String.valueOf(clickedDataItem.getGetid());
                       FName=String.valueOf(clickedDataItem.getFullname());
                       // The count is stored as a String, so a value that is not numeric throws
                       // NumberFormatException here.
                       totmember = Integer.parseInt(clickedDataItem.getTotmember());

                   }

                   // The application context is not an activity, so Android requires
                   // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                   Intent intent = new Intent(mContext.getApplicationContext(), MemberDasboard.class);
                   // MemberDasboard reads these two keys; trim drops spaces around the server's
                   // values.
                   intent.putExtra("M_Id", s_id.trim());
                   intent.putExtra("M_Name", FName.trim());
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   mContext.getApplicationContext().startActivity(intent);
               }
           });

                 SendCall.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int selectedPosition = getAdapterPosition();
                   if (selectedPosition != RecyclerView.NO_POSITION) {
                       Search_Model clickedDataItem = mData.get(selectedPosition);
                       // The number is mob with spaces trimmed; at NO_POSITION, phon keeps this
                       // holder's previous value.
                       phon = clickedDataItem.getMob().trim();

                   }
                   // A number that is empty after trimming shows a Gujarati toast instead of
                   // opening the dialer.
                   if (phon.isEmpty())
                   {
                       Toast.makeText(mContext.getApplicationContext(), "મોબાઇલ નંબર ખોટો છે.", Toast.LENGTH_SHORT).show();
                   }
                   else
                   {
                       // ACTION_DIAL only fills in the number in the dialer, so no call permission
                       // is needed and the user places the call.
                       Intent calIntent = new Intent(Intent.ACTION_DIAL);
                       calIntent.setData(Uri.parse("tel:"+phon));
                       mContext.startActivity(calIntent);
                   }

               }
           });

           SendTextMsg.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int selectedPosition = getAdapterPosition();
                   if (selectedPosition != RecyclerView.NO_POSITION) {
                       Search_Model clickedDataItem = mData.get(selectedPosition);
                       phon = clickedDataItem.getMob().trim();

                   }
                   if (phon.isEmpty())
                   {
                       Toast.makeText(mContext.getApplicationContext(), "મોબાઇલ નંબર ખોટો છે.", Toast.LENGTH_SHORT).show();
                   }
                   else {
                       Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                       // The message text is appended as it is after "?body=", and the SMS app
                       // fills it in as the draft body.
                       smsIntent.setData(Uri.parse("smsto:"+phon+"?body="+MsgTxt));
                       mContext.startActivity(smsIntent);
                   }

               }
           });
           SendWhatsApp.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int selectedPosition = getAdapterPosition();
                   if (selectedPosition != RecyclerView.NO_POSITION) {
                       Search_Model clickedDataItem = mData.get(selectedPosition);
                       // This button uses the separate wmob number, not mob, so a row can have
                       // different numbers for SMS and for this link.
                       phon = clickedDataItem.getWmob().trim();

                   }
                   if (phon.isEmpty())
                   {
                       Toast.makeText(mContext.getApplicationContext(), "મોબાઇલ નંબર ખોટો છે.", Toast.LENGTH_SHORT).show();
                   }
                   else {
                       Intent WIntent = new Intent(Intent.ACTION_VIEW);
                       // The link puts +91 before the number, so wmob is used without a country
                       // code; for example, wmob "9000000000" becomes phone=+919000000000.
                       WIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + phon + "&&text="+MsgTxt));
                       mContext.startActivity(WIntent);
                   }
               }
           });
       }
   }
}
