/*
 * Shows a list of integer channel numbers in a popup that is half the requested height and marks
 * the selected channel with an icon. The constructor configures how the popup dismisses, then
 * binds the list adapter and its click handlers. Tapping a row makes that channel the selection,
 * redraws the rows and reports the channel to the registered listener without closing the popup.
 * The popup closes on an outside touch or on the back icon.
 */
package com.velravik.video.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.momentum.video.R;

import java.util.List;

public class PopupWindowForListView extends PopupWindow {
 
 
    protected Context context;
    protected View mContentView;
    private ListView mListDir ; 
    protected List<Integer> mDatas ;
    private PopupWinAdapter mPopupWinAdapter ; 
    private ImageView mBackIv ; 
    /**
     * Context used to inflate the list rows; it is separate from context, which comes from the
     * content view.
     */
    private Context mContext ; 
    /**
     * The current selection, compared with equals in getView; a null value leaves every check icon
     * hidden.
     */
    private Integer mSelectChannel ; 
    
    private OnChannelSelectedListener listener;
    
    public PopupWindowForListView(Context ct ,View contentView, int mWidth, int mHeight, boolean focusable,
            List<Integer> datas , Integer selectchannel) { 
        // The height passed to the popup is half of mHeight, so 1000 becomes 500 after the cast
        // truncates.
        super(contentView, mWidth, (int)(mHeight*0.5f), focusable);
        this.mContext = ct ;
        this.mContentView = contentView;
        this.mSelectChannel = selectchannel ; 
        context = contentView.getContext();
        // mDatas is assigned only for a non-null list; otherwise it stays unset.
        if (datas != null)
            mDatas = datas;
        
         // A background drawable is set so that the PopupWindow handles outside touches and
         // back-key dismissal, which many platform versions tie to having a background.
         setBackgroundDrawable(new BitmapDrawable());
         setTouchable(true);
         setOutsideTouchable(true);
        
         setTouchInterceptor(new View.OnTouchListener()
         {
           @Override
           public boolean onTouch(View v, MotionEvent event)
           {
             // Outside touches dismiss the popup and are consumed; returning false for every other
             // event lets it reach the popup's content normally.
             if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
             {
               dismiss();
               return true;
             }
             return false; 
           } 
         }); 
        
      // initViews has to run before initEvents, because initEvents attaches listeners to the views
      // that initViews looks up.
      initViews(); 
      initEvents();
  }
    
    
    /**
     * 初始化list
     */
    public void initViews()
    {
    	mBackIv = (ImageView) mContentView.findViewById(R.id.id_list_channel_num_back_iv) ; 
      mListDir = (ListView) mContentView.findViewById(R.id.id_list_channel_num);
      mPopupWinAdapter = new PopupWinAdapter();
      mListDir.setAdapter(mPopupWinAdapter);
    }
    
    public void initEvents()
    {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) 
            {
                // The selection stores the channel value, not the row position, so equal values in
                // different rows would all show as selected.
                mSelectChannel = mDatas.get(position) ; 
                // The rows are redrawn so the check icon moves to the newly selected row.
                mPopupWinAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected(mSelectChannel);
                }
            }
        });
        
        mBackIv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
    }

    /**
     * 适配器
     */ 
    protected class PopupWinAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHoler hodler = null ; 
            // The view-holder pattern inflates a row only when the list has none to recycle, and
            // otherwise reuses the lookups stored in the tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_channel_selected, null) ; 
                hodler = new ViewHoler() ; 
                hodler.channelTv = (TextView) convertView.findViewById(R.id.item_channel_num_tv) ; 
                hodler.channelIv = (ImageView) convertView.findViewById(R.id.item_channel_num_iv) ; 
                convertView.setTag(hodler); 
            }else {
                hodler = (ViewHoler) convertView.getTag() ; 
            }
            Integer channel = mDatas.get(position);
            hodler.channelTv.setText(""+channel);
            // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or
            // not they are selected.
            hodler.channelIv.setVisibility(channel.equals(mSelectChannel)?View.VISIBLE:View.INVISIBLE); 
            return convertView;
        }

        class ViewHoler {
            TextView channelTv;
            ImageView channelIv ;
        } 
    }

    public interface OnChannelSelectedListener {
        void onSelected(Integer channel);
    }
    
    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

}
