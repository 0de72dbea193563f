/*
 * Builds the screen for entering one bill: an amount typed on a custom keyboard, a category picked
 * from a grid, and an optional note and date, all written into the shared billRecord. onCreate
 * creates billRecord with a default category before any view exists. onCreateView then wires the
 * views, stamps the current time, lets the subclass fill the categories through loadTypes and
 * finally hooks up grid clicks. Each listener writes straight into billRecord, so the last choice
 * wins. On the keyboard's confirm key, subclass save() runs only for a non-empty, non-zero amount,
 * and the host activity finishes either way.
 */
package com.pelneria.jhvqc.fragment.bill;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelneria.jhvqc.view.bill.BeiZhuDialog;
import com.pelneria.jhvqc.view.bill.SelectTimeDialog;

import bill.app.core.adapter.TypeAdapter;
import bill.app.core.db.BillRecord;
import bill.app.core.db.BillType;
import bill.app.core.util.KeyboardHelper;

import czrz.pelneria.jhvqc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 记账界面的抽象父类
 */

public abstract class BillRecordFragment extends Fragment implements View.OnClickListener{

    EditText moneyInput;

    ImageView typeIcon;

    KeyboardView keyboard;
    GridView typeGrid;
    TextView typeText;

    TextView noteText;
    TextView timeText;

    List<BillType> types;
    TypeAdapter typeAdapter;

    /**
     * The one record being edited; it is created in onCreate, so it already exists when the
     * helpers in onCreateView write into it.
     */
    BillRecord billRecord;

    private void initViews(View view){
        keyboard = view.findViewById(R.id.frag_record_keyboard);
        moneyInput = view.findViewById(R.id.frag_record_et_money);

        typeIcon = view.findViewById(R.id.frag_record_iv);
        typeGrid = view.findViewById(R.id.frag_record_gv);
        typeText = view.findViewById(R.id.frag_record_tv_type);
        noteText = view.findViewById(R.id.frag_record_tv_beizhu);
        timeText = view.findViewById(R.id.frag_record_tv_time);

        //设置备注和时间文本框的监听
        noteText.setOnClickListener(this);
        timeText.setOnClickListener(this);

        //设置统一的键盘监听
        KeyboardHelper helper = new KeyboardHelper(keyboard, moneyInput);
        helper.showKeyboard();

        //设置确定的监听
        helper.setOnEnsureListener(new KeyboardHelper.OnEnsureListener() {
            @Override
            public void onEnsure() {
                String money = moneyInput.getText().toString();
                //输入的金额为空或为0时不保存
                if(!TextUtils.isEmpty(money) && !money.equals("0")){
                    // parseFloat throws NumberFormatException on text that is not a number.
                    float v = Float.parseFloat(money);
                    billRecord.setMoney(v);
                    //保存到数据库
                    save();
                }
                // Runs whether or not anything was saved, so confirming with an empty amount just
                // closes the screen.
                getActivity().finish();
            }
        });
    }

    //监听Gridview条目点击事件
    private void setupTypeGrid(){
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //更新adapter
                typeAdapter.selectedPosition = position;
                typeAdapter.notifyDataSetInvalidated();
                // position indexes types directly, which works because loadTypes gives this same
                // list to the adapter.
                BillType ct = types.get(position);
                String name = ct.getTypeName();
                typeText.setText(name);
                // Name and image both go into billRecord, replacing the defaults from onCreate or
                // from the subclass's loadTypes.
                billRecord.setTypeName(name);
                int resid = ct.getImageId();
                typeIcon.setImageResource(resid);
                billRecord.setImageId(resid);
            }
        });
    }

    //初始化时间
    private void setupTime(){
        Date date = new Date();
        // The formatted text is stored as the record's time, while year, month and day are stored
        // separately as numbers.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String text = df.format(date);
        timeText.setText(text);
        billRecord.setTime(text);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; in March the call returns 2 and
        // 3 is stored.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        billRecord.setYear(year);
        billRecord.setMonth(month);
        billRecord.setDay(day);
    }

    //显示选择时间的对话框
    private void showTimeDialog(){
        SelectTimeDialog dialog = new SelectTimeDialog(getContext());
        dialog.show();
        dialog.setOnEnsureListener(new SelectTimeDialog.OnEnsureListener() {
            @Override
            public void onEnsure(String timeText, int year, int month, int day) {
                // Qualified with BillRecordFragment.this because the parameter timeText hides the
                // field of the same name.
                BillRecordFragment.this.timeText.setText(timeText);
                billRecord.setTime(timeText);
                billRecord.setYear(year);
                billRecord.setMonth(month);
                billRecord.setDay(day);
            }
        });
    }

    //加载账目类型，数据由子类填充
    public void loadTypes(){
        // Creates a new empty list on each call; subclasses override, call this first, then add
        // their own types and notify the adapter.
        types = new ArrayList<>();
        typeAdapter = new TypeAdapter(getContext(), types);
        typeGrid.setAdapter(typeAdapter);
    }

    //保存类型
    public abstract void save();

    //显示备注对话框
    public void showNoteDialog(){
        final BeiZhuDialog dialog = new BeiZhuDialog(getContext());
        dialog.show();
        dialog.setDialogSize();
        dialog.setOnEnsureListener(new BeiZhuDialog.OnEnsureListener() {
            @Override
            public void onEnsure() {
                String beiZhuText = dialog.getNote();
                //为空不执行操作
                if(!TextUtils.isEmpty(beiZhuText)){
                    noteText.setText(beiZhuText);
                    billRecord.setNote(beiZhuText);
                }
                dialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the note and time views register this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.frag_record_tv_beizhu:
                showNoteDialog();
                break;
            case R.id.frag_record_tv_time:
                showTimeDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化BillRecord类
        billRecord = new BillRecord();
        // Default category used when the user never taps the grid; subclasses may replace the
        // image in loadTypes.
        billRecord.setTypeName("其他");
        billRecord.setImageId(R.mipmap.ic_qita_fs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bill_outcome, container, false);
        initViews(rootView);
        // setupTime writes into billRecord, which onCreate has already created.
        setupTime();
        // Runs after initViews because it uses typeGrid, and before setupTypeGrid so that grid
        // clicks can index a filled types list.
        loadTypes();
        setupTypeGrid();
        return rootView;
    }
}
