/*
 * Fragment that remote-controls a device's playlist. Mode tabs, the list-type toggle and paging
 * buttons each send a Constants_Setting.RemoteBtn ordinal through the presenter. Tapping an entry
 * instead builds and queues a play command directly. All display state comes from BleCenter:
 * refreshList refills playDataList, highlights the mode tab and type icon, and fills up to five
 * text rows for type 0 or three thumbnails otherwise. It then shows the matching layout.
 * onCreateView has to bind the views and create playDataList before the first refreshList, because
 * refreshList uses both.
 */
package com.ma.pontusblackbox.mvp.remotePlaylistMVP;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.R;
import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.util.Log;

import java.util.ArrayList;

public class RemotePlaylistView extends BaseRemoteFragment implements RemotePlaylistMVP.View{
    private RemotePlaylistMVP.Presenter mPresenter;
    private String TAG = this.getClass().getSimpleName();
    public static final String LOG_PREFIX = "[GD3000] ";

    @BindView(R.id.btn_filelist_back)
    ImageView btnFilelistBack;
    @BindView(R.id.btn_filelist_driving)
    TextView btnFilelistDriving;
    @BindView(R.id.btn_filelist_event)
    TextView btnFilelistEvent;
    @BindView(R.id.btn_filelist_parking)
    TextView btnFilelistParking;
    @BindView(R.id.btn_filelist_thumb)
    ImageView btnFilelistThumb;
    @BindView(R.id.list_item_vertical_1)
    TextView listItemVertical1;
    @BindView(R.id.list_item_vertical_2)
    TextView listItemVertical2;
    @BindView(R.id.list_item_vertical_3)
    TextView listItemVertical3;
    @BindView(R.id.list_item_vertical_4)
    TextView listItemVertical4;
    @BindView(R.id.list_item_vertical_5)
    TextView listItemVertical5;
    @BindView(R.id.txt_page)
    TextView txtPage;
    @BindView(R.id.list_item_horizontal_1)
    ImageView listItemHorizontal1;
    @BindView(R.id.list_item_horizontal_2)
    ImageView listItemHorizontal2;
    @BindView(R.id.list_item_horizontal_3)
    ImageView listItemHorizontal3;
    @BindView(R.id.list_item_horizontal_name)
    TextView listItemHorizontalName;
    @BindView(R.id.txt_hori_page)
    TextView txtHoriPage;
    @BindView(R.id.btn_page_up)
    ImageView btnPageUp;
    @BindView(R.id.btn_page_down)
    ImageView btnPageDown;
    @BindView(R.id.btn_page_up_2)
    ImageView btnPageUp2;
    @BindView(R.id.btn_page_down_2)
    ImageView btnPageDown2;
    @BindView(R.id.list_layout)
    LinearLayout listLayout;
    @BindView(R.id.thumbnail_layout)
    LinearLayout thumbnailLayout;
    Unbinder unbinder;

    /**
     * Holds the current page of entries, as last copied from BleCenter. Click positions index into
     * this list, so it must match what is on screen.
     */
    ArrayList<PlayData> playDataList;

    /**
     * Gives the number of text rows and thumbnail slots in the layout. The fill loops stop at
     * these limits even if BleCenter returns more entries.
     */
    private static final int VERTICAL_LIST_MAX = 5;
    private static final int HORIZONTAL_LIST_MAX = 3;


    Handler sHandler = new Handler();

    private Runnable mHoriPageDown = new Runnable() {
        @Override
        public void run() {
            mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPageNext3.ordinal());
        }
    };

    private Runnable mHoriPageDown2 = new Runnable() {
        @Override
        public void run() {
            mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPageNext.ordinal());
        }
    };

    private Runnable mHoriPageUp = new Runnable() {
        @Override
        public void run() {
            mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPagePrevious3.ordinal());
        }
    };

    private Runnable mHoriPageUp2 = new Runnable() {
        @Override
        public void run() {
            mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPagePrevious.ordinal());
        }
    };

    public RemotePlaylistView() {
    }

    public static RemotePlaylistView newInstance() {
        return new RemotePlaylistView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_remote_play_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Creating the presenter registers it with BleListener. playDataList is created next, and
        // it must exist before refreshList, which clears it straight away.
        mPresenter = new RemotePlaylistPresenter(this);
        playDataList = new ArrayList<>();

        refreshList();
        return v;
    }

    @Override
    public void onBackPress() {
        // Back, whether from the device's back handling or the on-screen button, is forwarded as
        // the PlayListBack id. This method does not pop the fragment itself.
        mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListBack.ordinal());
    }

    /**
     * 點擊事件區
     *
     * @param view
     */
    @OnClick({R.id.btn_filelist_back, R.id.btn_filelist_driving, R.id.btn_filelist_event, R.id.btn_filelist_parking, R.id.btn_filelist_thumb,
            R.id.list_item_vertical_1, R.id.list_item_vertical_2, R.id.list_item_vertical_3, R.id.list_item_vertical_4, R.id.list_item_vertical_5,
            R.id.btn_page_up, R.id.btn_page_up_2, R.id.btn_page_down, R.id.btn_page_down_2,
            R.id.list_item_horizontal_1, R.id.list_item_horizontal_2, R.id.list_item_horizontal_3,
            R.id.btn_hori_page_up, R.id.btn_hori_page_up_2, R.id.btn_hori_page_down, R.id.btn_hori_page_down_2})
    public void onViewClicked(View view) {

        // When the base fragment's check returns true, the click is consumed there and no id is
        // sent.
        if (super.onViewClickChecked(view))
            return;

        switch (view.getId()) {
            case R.id.btn_filelist_back:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_filelist_back");
                onBackPress();
                break;

            // The driving, parking and event tabs match the playlist modes that refreshList
            // highlights: 0, 1 and any other value.
            case R.id.btn_filelist_driving:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_filelist_driving");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListAllways.ordinal());
                break;

            case R.id.btn_filelist_parking:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_filelist_parking");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListParking.ordinal());
                break;

            case R.id.btn_filelist_event:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_filelist_event");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListEvent.ordinal());
                break;

            case R.id.btn_filelist_thumb:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_filelist_thumb");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListChangeList.ordinal());
                break;

            // Vertical rows 1 to 5 map to positions 0 to 4, and thumbnails 1 to 3 map to positions
            // 0 to 2. Each position indexes the current page in playDataList, not the whole
            // playlist.
            case R.id.list_item_vertical_1:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_vertical_1");
                onItemClick(0);
                break;

            case R.id.list_item_vertical_2:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_vertical_2");
                onItemClick(1);
                break;

            case R.id.list_item_vertical_3:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_vertical_3");
                onItemClick(2);
                break;

            case R.id.list_item_vertical_4:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_vertical_4");
                onItemClick(3);
                break;

            case R.id.list_item_vertical_5:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_vertical_5");
                onItemClick(4);
                break;

            case R.id.list_item_horizontal_1:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_horizontal_1");
                onItemClick(0);
                break;

            case R.id.list_item_horizontal_2:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_horizontal_2");
                onItemClick(1);
                break;

            case R.id.list_item_horizontal_3:
                Log.d(TAG, LOG_PREFIX + "[CLICK] list_item_horizontal_3");
                onItemClick(2);
                break;

            // The plain page buttons send the "3" variants and the _2 buttons send the single-step
            // variants. Thumbnail paging below follows the same pairing.
            case R.id.btn_page_up:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_page_up");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListPageUp3.ordinal());
                break;

            case R.id.btn_page_down:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_page_down");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListPageDown3.ordinal());
                break;

            case R.id.btn_page_up_2:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_page_up_2");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListPageUp.ordinal());
                break;

            case R.id.btn_page_down_2:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_page_down_2");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListPageDown.ordinal());
                break;

            case R.id.btn_hori_page_up:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_hori_page_up");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPagePrevious3.ordinal());
                break;

            case R.id.btn_hori_page_down:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_hori_page_down");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPageNext3.ordinal());
                break;

            case R.id.btn_hori_page_up_2:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_hori_page_up_2");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPagePrevious.ordinal());
                break;

            case R.id.btn_hori_page_down_2:
                Log.d(TAG, LOG_PREFIX + "[CLICK] btn_hori_page_down_2");
                mPresenter.onRemotePlaylistClick(Constants_Setting.RemoteBtn.PlayListThumbPageNext.ordinal());
                break;
        }
    }

    @Override
    public void refreshList() {
        super.onReceived();

        Log.d(TAG, "refreshList <====================");
        // The clear has to come before addAll below. Without it, entries from earlier refreshes
        // would pile up and the positions would stop matching the rows.
        playDataList.clear();

        // Both layouts show the same page text, so the hidden layout stays current when the type
        // changes.
        txtPage.setText(BleCenter.getInstance().getPlaylistPage());                     // 列表模式页码
        txtHoriPage.setText(BleCenter.getInstance().getPlaylistPage());                 // 缩略图模式页码

        // All three tabs are reset to the unselected background first, so exactly one ends up
        // highlighted: mode 0 gives driving, 1 gives parking, and any other value gives event.
        btnFilelistDriving.setBackgroundResource(R.drawable.selector_btn_filelist_bg);
        btnFilelistParking.setBackgroundResource(R.drawable.selector_btn_filelist_bg);
        btnFilelistEvent.setBackgroundResource(R.drawable.selector_btn_filelist_bg);

        if( BleCenter.getInstance().getPlaylistMode() == 0 ){
            btnFilelistDriving.setBackgroundResource(R.drawable.btn_filelist_bg_sel);
        }else if( BleCenter.getInstance().getPlaylistMode() == 1 ){
            btnFilelistParking.setBackgroundResource(R.drawable.btn_filelist_bg_sel);
        }else {
            btnFilelistEvent.setBackgroundResource(R.drawable.btn_filelist_bg_sel);
        }

        if (BleCenter.getInstance().getPlaylistType() == 0) {
            btnFilelistThumb.setImageResource(R.drawable.selector_btn_filelist_list);
        } else {
            btnFilelistThumb.setImageResource(R.drawable.selector_btn_filelist_list_2);
        }

        // This must run before initVerticalListItemVisibility, which sets row visibility and
        // selection from this list's size and first index.
        playDataList.addAll(BleCenter.getInstance().getPlaylist());

        // Type 0 is the text list; any other value is treated as thumbnails, both here and in
        // changePlayListType.
        if (BleCenter.getInstance().getPlaylistType() == 0) {   //列表

            initVerticalListItemVisibility();                                               // 初始化列表項目顯示

            // The loop is bounded by both the list size and the row count. With 7 entries, rows 1
            // to 5 are filled. With 2 entries, rows 1 and 2 are filled, and rows 3 to 5 stay
            // invisible with whatever text they last had.
            for (int i = 0; i < playDataList.size() && i < VERTICAL_LIST_MAX; i++) {        // 循環先處理佈局顯示
                switch (i) {
                    case 0:
                        listItemVertical1.setText(playDataList.get(i).getPlayName());
                        break;

                    case 1:
                        listItemVertical2.setText(playDataList.get(i).getPlayName());
                        break;

                    case 2:
                        listItemVertical3.setText(playDataList.get(i).getPlayName());
                        break;

                    case 3:
                        listItemVertical4.setText(playDataList.get(i).getPlayName());
                        break;

                    case 4:
                        listItemVertical5.setText(playDataList.get(i).getPlayName());
                        break;
                }
            }

        } else {
            initHorizontalListItemVisibility();                                             // 初始化缩略图顯示

            for (int i = 0; i < playDataList.size() && i < HORIZONTAL_LIST_MAX; i++) {      // 循環先處理佈局顯示
                // A thumbnail is selected when its entry's index, parsed as an integer, equals
                // BleCenter's current file. That entry's name goes into the single name label. If
                // no entry on the page matches, the label keeps its previous text. A non-numeric
                // index throws NumberFormatException.
                boolean isSelected = false;
                if( BleCenter.getInstance().getPlayCurFile() == Integer.parseInt(playDataList.get(i).getPlayIndex()) ){
                    listItemHorizontalName.setText(playDataList.get(i).getPlayName());
                    isSelected = true;
                }
                switch (i) {
                    case 0:
                        listItemHorizontal1.setVisibility(View.VISIBLE);
                        listItemHorizontal1.setSelected(isSelected);
                        break;

                    case 1:
                        listItemHorizontal2.setVisibility(View.VISIBLE);
                        listItemHorizontal2.setSelected(isSelected);
                        break;

                    case 2:
                        listItemHorizontal3.setVisibility(View.VISIBLE);
                        listItemHorizontal3.setSelected(isSelected);
                        break;
                }
            }
        }

        // Runs after the content is filled. It only changes visibility when the visible layout
        // doesn't match the current type.
        changePlayListType();                       // 切换播放列表类型
    }

    /**
     * 初始化缩略图顯示
     */
    private void initHorizontalListItemVisibility() {
        // INVISIBLE rather than GONE keeps each slot's position fixed when the page has fewer than
        // three entries.
        listItemHorizontal1.setVisibility(View.INVISIBLE);
        listItemHorizontal2.setVisibility(View.INVISIBLE);
        listItemHorizontal3.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化列表项目顯示
     */
    private void initVerticalListItemVisibility() {

        // All rows start INVISIBLE, which keeps their space in the layout, and then only as many
        // rows as there are entries are shown.
        listItemVertical1.setVisibility(View.INVISIBLE);
        listItemVertical2.setVisibility(View.INVISIBLE);
        listItemVertical3.setVisibility(View.INVISIBLE);
        listItemVertical4.setVisibility(View.INVISIBLE);
        listItemVertical5.setVisibility(View.INVISIBLE);

        // show the first N items, where N is the list size capped at VERTICAL_LIST_MAX
        switch (Math.min(playDataList.size(), VERTICAL_LIST_MAX)) {
            // The cases fall through. A size of 3 enters at case 3 and shows rows 3, 2 and 1. A
            // size of 0 matches no case, so every row stays invisible.
            case 5:
                listItemVertical5.setVisibility(View.VISIBLE);
            case 4:
                listItemVertical4.setVisibility(View.VISIBLE);
            case 3:
                listItemVertical3.setVisibility(View.VISIBLE);
            case 2:
                listItemVertical2.setVisibility(View.VISIBLE);
            case 1:
                listItemVertical1.setVisibility(View.VISIBLE);
                break;
        }

        // Selection is cleared on all five rows, so at most one row is selected after the switch
        // below.
        listItemVertical1.setSelected(false);
        listItemVertical2.setSelected(false);
        listItemVertical3.setSelected(false);
        listItemVertical4.setSelected(false);
        listItemVertical5.setSelected(false);

        // An empty page leaves every row visible-state unchanged and none selected.
        if( playDataList == null || playDataList.isEmpty()){
            return;
        }

        // The current file's offset from the page's first index picks the row. With a first index
        // of 11 and a current file of 13, the offset is 2 and row 3 is selected. Offsets of 5 or
        // more wrap: 17 gives 6, then 1, so row 2 is selected. A negative offset that is not a
        // multiple of 5 gives a negative remainder, which matches no case.
        int index = (BleCenter.getInstance().getPlayCurFile()) - Integer.parseInt(playDataList.get(0).getPlayIndex());
        switch (index % 5) {
            case 4:
                listItemVertical5.setSelected(true);
                break;
            case 3:
                listItemVertical4.setSelected(true);
                break;
            case 2:
                listItemVertical3.setSelected(true);
                break;
            case 1:
                listItemVertical2.setSelected(true);
                break;
            case 0:
                listItemVertical1.setSelected(true);
                break;
        }
    }

    public void changePlayListType() {
        // The early returns skip work when the visible layout already matches the type: the list
        // layout for type 0, the thumbnail layout for type 1. Any other type value reaches the
        // else branch and shows thumbnails.
        if ((listLayout.getVisibility() == View.VISIBLE) && (BleCenter.getInstance().getPlaylistType() == 0)) {        // 判斷佈局顯示情況
            return;
        }

        if ((thumbnailLayout.getVisibility() == View.VISIBLE) && (BleCenter.getInstance().getPlaylistType() == 1)) {
            return;
        }

        if (BleCenter.getInstance().getPlaylistType() == 0) {                                                          // 列表
            listLayout.setVisibility(View.VISIBLE);
            thumbnailLayout.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The body is empty. mPresenter is assigned in onCreateView, so the presenter's call here
     * changes nothing.
     */
    @Override
    public void setPresenter(RemotePlaylistMVP.Presenter presenter) {

    }

    /**
     * Sends the play command for the tapped slot straight to the shared writer, skipping the
     * presenter and its connection check. position must be below playDataList.size(), or get
     * throws.
     */
    public void onItemClick(int position) {
        // Bytes 0 to 3 and byte 9 are sent as written. Bytes 4 to 7 are filled in below, and byte
        // 8 starts at 0x05 and becomes the checksum.
        byte[] buffer = new byte[]{0x21, 0x7e, 0x66, 0x04, 0x00, 0x00, 0x00, 0x00, 0x05, 0x2f};
        // The entry's index string is parsed and reduced by one, so "12" becomes 11. A non-numeric
        // index throws NumberFormatException before anything is sent.
        int index = Integer.parseInt(playDataList.get(position).getPlayIndex()) - 1;

        // The type and mode are each cut to their low byte by the casts.
        buffer[4] = (byte)BleCenter.getInstance().getPlaylistType();
        buffer[5] = (byte)BleCenter.getInstance().getPlaylistMode();
        // The index is sent in two bytes, low byte first. 300 (0x012C) gives byte 6 = 0x2C and
        // byte 7 = 0x01. Any bits above 16 are dropped.
        buffer[6] = (byte)(index & 0x000000FF);
        buffer[7] = (byte)((index >> 8) & 0x000000FF);

        // checksum byte: initial value plus the first eight bytes
        for( int i=0;i<8;i++){
            // The byte cast wraps the sum modulo 256. For type 0, mode 0 and index 11: 0x05 + 0x21
            // + 0x7E + 0x66 + 0x04 + 0x00 + 0x00 + 0x0B + 0x00 = 0x119, which stores 0x19.
            buffer[8] = (byte)(buffer[8] + buffer[i]);
        }
        // Nothing is redrawn here. The view updates only when refreshList runs again through the
        // presenter's updateView.
        BleWritingSupporter.getInstance().addByteArrayToWrite(buffer);

    }
}
