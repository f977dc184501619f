/*
 * Lets the user choose the SMS recipient from the device address book and filter it by name as
 * they type. onCreateView loads the address-book map into PhoneDataList, which the adapter
 * displays, and copies it into PhoneTempList as the unfiltered source. Each text change makes
 * search rebuild PhoneDataList from PhoneTempList. A row tap records its position, and save hands
 * that row's number to PhoneSMSManager before returning to the ecall view; cancel and back return
 * without storing anything. An empty address book raises a shared static dialog that closes itself
 * after 3000 ms and, once dismissed, also returns to the ecall view.
 */
package com.ma.pontusblackbox.mvp.ecallPhoneListMVP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.adapter.PhoneListAdapter;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.util.ContractUtil;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteMVP;
import com.ma.pontusblackbox.util.Support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class EcallPhoneListView extends BaseFragment {

    private String TAG = this.getClass().getSimpleName();
    private RemoteMVP.Presenter mPresenter;

    Unbinder unbinder;
    ArrayList<String> datas = null;
    /**
     * -1 means no row has been tapped since the list was last shown or filtered, and save does
     * nothing until one is. The value is a position
     * in PhoneDataList as it was shown at tap time.
     */
    private int nCurrentIdx = -1;
    private EditText editSearch;

    public static EcallPhoneListView newInstance() { return new EcallPhoneListView(); }

    @BindView(R.id.list_phone_number)
    ListView listPhoneNumber;
    @BindView(R.id.btn_save_list)
    TextView btnSaveList;
    @BindView(R.id.btn_cancel_list)
    TextView btnCancelList;

    private PhoneListAdapter myAdapter;
    /**
     * The list the adapter was built with, so it is cleared and refilled in place rather than
     * replaced; a new instance would not be seen by the adapter.
     */
    ArrayList<PhoneListAdapter.SampleData> PhoneDataList;
    /**
     * Full copy of the loaded entries that search only reads, so rows filtered out reappear when
     * the query gets shorter or is cleared; both lists hold the same element objects.
     */
    ArrayList<PhoneListAdapter.SampleData> PhoneTempList;

    /**
     * Leaves without touching the stored number, the same as cancel.
     */
    @Override
    public void onBackPress() {
        MvpSwitcher.getInstance().goEcallView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ecall_phone, container, false);
        // Must run before any @BindView field is used, since the binding class fills them here.
        unbinder = ButterKnife.bind(this, view);

        datas = new ArrayList<>();

        PhoneDataList = new ArrayList<PhoneListAdapter.SampleData>();
        editSearch = view.findViewById(R.id.editSearch);
        // 여기 어댑터
        ListView listview = view.findViewById(R.id.list_phone_number);
        // The adapter keeps this list reference, so entries added by the loop below appear without
        // a separate refresh.
        myAdapter = new PhoneListAdapter(view.getContext(), PhoneDataList);
        listview.setAdapter(myAdapter);

        // Each entry becomes one SampleData built from the map value then the key; rows keep the
        // map's own key order, as nothing here sorts them.
        Map<String, String> m = ContractUtil.getAddressBook(view.getContext());
        Iterator<String> iterator = m.keySet().iterator();
        while ( iterator.hasNext() ) {
            String key = iterator.next();
            String val = m.get(key).toString();
            PhoneDataList.add(new PhoneListAdapter.SampleData(val, key));
        }

        // The dialog is raised while the fragment is still being built; its dismiss listener later
        // navigates back to the ecall view.
        if ( PhoneDataList.size() == 0 ) {
            showMovingAlert();
        }

        PhoneTempList = new ArrayList<PhoneListAdapter.SampleData>();

        // 검색 기능을 위함
        PhoneTempList.addAll(PhoneDataList);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = editSearch.getText().toString();
                search(text);
            }
        });
        // The position is an index into PhoneDataList as currently filtered, not into
        // PhoneTempList.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 키보드 숨기기
                InputMethodManager imm = (InputMethodManager) MainActivity.sContext.getSystemService(MainActivity.sContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                // 현재 누른거
                nCurrentIdx = position;
            }
        });
        return view;
    }

    /**
     * Matching is a case-insensitive substring test on the name only. For names "Kim", "Lee" and
     * "Park", typing "E" becomes "e" and only "lee" contains it, so one row is left. The selection
     * is reset because after refiltering an old position could point at a different row or past
     * the end.
     */
    private void search(String charText) {

        //문자 입력시마다 리스트를 지우고 새로 뿌려준다.
        PhoneDataList.clear();
        nCurrentIdx = -1;

        //문자 입력이 없을때는 모든 데이터를 보여준다.
        if (charText.length() == 0) {
            PhoneDataList.addAll(PhoneTempList);
        }
        //문자 입력을 할때..
        else
        {
            //리스트의 모든 데이터를 검색한다.
            for(int i = 0;i < PhoneTempList.size(); i++)
            {
                //arraylist의 모든 데이터에 입력받은 단어(charText)가 포함되어 있으면 true를 반환한다.
                if (PhoneTempList.get(i).getPhoneName().toLowerCase().contains(charText.toLowerCase()))
                {
                    //검색된 데이터를 리스트에 추가한다.
                    PhoneDataList.add(PhoneTempList.get(i));
                }
            }
        }
        //리스트 데이터가 변경되었으므로 아답터를 갱신하여 검색된 데이터를 화면에 보여준다.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * The binding class routes clicks from both buttons here.
     */
    @OnClick({R.id.btn_cancel_list, R.id.btn_save_list})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_save_list:
                // With no row selected, save does nothing and the screen stays open.
                if ( nCurrentIdx >= 0 ) {
                    // The stored value is the number the SMS goes to, read from the currently
                    // shown list.
                    com.ma.pontusblackbox.phone.PhoneSMSManager.getInstance(MainActivity.sContext).set_Phone_Number( PhoneDataList.get(nCurrentIdx).getPhoneNumber() );
                    // 키보드 숨기기
                    InputMethodManager imm = (InputMethodManager) MainActivity.sContext.getSystemService(MainActivity.sContext.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                    MvpSwitcher.getInstance().goEcallView();
                }
                break;
            case R.id.btn_cancel_list:
                // 키보드 숨기기
                InputMethodManager imm = (InputMethodManager) MainActivity.sContext.getSystemService(MainActivity.sContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
                MvpSwitcher.getInstance().goEcallView();
                break;
        }
    }

    /**
     * Shared by every instance; showMovingAlert first dismisses any existing dialog, so at most
     * one is held here at a time.
     */
    private static AlertDialog mAlertMoving;
    /**
     * The same instance is used for postDelayed and removeCallbacks, which is why it is a single
     * static field; removal matches by reference.
     */
    private static Runnable sHideMovingAlert = new Runnable() {
        @Override
        public void run() {
            hideMovingAlert();
        }
    };
    /**
     * Dismissing fires the dismiss listener set in showMovingAlert, which cancels the pending
     * timeout and navigates away. The reference is cleared so a second call, or the timeout after
     * a manual close, does nothing.
     */
    public static void hideMovingAlert() {
        if( mAlertMoving != null && mAlertMoving.isShowing() ) {
            mAlertMoving.dismiss();
            mAlertMoving = null;
        }
    }

    public static void showMovingAlert() {
        hideMovingAlert();

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.sContext, R.style.AlertDialogTheme);
        // Not cancelable, so touches outside are ignored; it closes through the OK button, which
        // dismisses an AlertDialog by default even with an empty listener, the back key, or the
        // 3000 ms timeout.
        builder.setMessage("등록된 연락처가 없습니다.\n연락처 등록 후 사용해 주세요.")
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Drops the pending auto-close so it cannot run after a manual dismissal.
                        MainActivity.sHandler.removeCallbacks(sHideMovingAlert);
                        MvpSwitcher.getInstance().goEcallView();
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            hideMovingAlert();
                        }
                        // Returns false so the key is not reported as consumed, even after the
                        // dialog has been hidden.
                        return false;
                    }
                })
                .setPositiveButton(MainActivity.sContext.getString(com.ma.ui.R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        mAlertMoving = builder.create();
        mAlertMoving.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if( mAlertMoving != null )
                    mAlertMoving.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#e5d9cb"));
            }
        });
        Support.showDialogwAndFixGui(mAlertMoving);
        // Auto-close after 3000 ms through the shared runnable.
        MainActivity.sHandler.postDelayed(sHideMovingAlert, 3000);
    }
}
