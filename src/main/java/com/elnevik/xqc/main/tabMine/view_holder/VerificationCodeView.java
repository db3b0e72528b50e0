/*
 * Shows a verification code one character per box while taking all typing through a single hidden
 * EditText. init inflates the layout, reads styled attributes and builds the PwdTextView boxes
 * into four row containers. MyTextWatcher moves each typed character into mViewStrings and into
 * the box at editPosition, then empties the hidden field; the key listener sends delete to
 * onKeyDelete. mViewStrings uses "-1" to mark an empty box, and editPosition, the touch listener
 * and the blink runnable all read that shared state. The host calls workOnResum to start the 500
 * ms focus blink and sleepOnPause to stop it.
 */
package com.elnevik.xqc.main.tabMine.view_holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

/**
 * 验证码输入框
 */

public class VerificationCodeView extends RelativeLayout {
    private EditText mCodeEt;
    private LinearLayout containerEt;
    private LinearLayout containerEt2;
    private LinearLayout containerEt3;
    private LinearLayout containerEt4;
    /**
     * Number of boxes; it sizes mPwdTextViews and mViewStrings and caps the hidden EditText's
     * length.
     */
    private int mEtNumber;
    /**
     * Box height in pixels; initTextViews makes each box half this wide.
     */
    private int mEtWidth;
    private float mEtTextSize;
    private int mEtTextColor;
    private PwdTextView[] mPwdTextViews;
    /**
     * Content of each box, parallel to mPwdTextViews; the string "-1" marks an empty box.
     */
    private String[] mViewStrings;
    private InputCompleteListener inputCompleteListener;

    private Drawable mEtBackgroundDrawableFocus;//聚焦状态背景
    /**
     * Blink highlight used when the current box already holds a character; unlike the other
     * backgrounds it gets no default in init.
     */
    private Drawable mEtBackgroundDrawableFocus2;//聚焦状态背景
    private Drawable mEtBackgroundDrawableNormal;//普通状态背景
    private Drawable mEtDividerDrawable;//分割线Drawable
    /**
     * Index of the box that receives the next character or delete.
     */
    private int editPosition = 0;
    /**
     * When true, boxes draw a dot of radius mEtPwdRadius instead of the character.
     */
    private boolean mEtPwd;
    private float mEtPwdRadius;
    private MyTextWatcher myTextWatcher = new MyTextWatcher();
    private static int positiontag = 10;
    private static int stringtag = 11;
    /**
     * Runs the blink: the runnable reposts itself here every 500 ms until sleepOnPause removes it.
     */
    private Handler scintillationHandler;
    private Runnable scintillationRunnable;

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String inputStr = editable.toString();
            // Clearing mCodeEt below fires this callback again with an empty string; this check
            // turns that second pass into a no-op.
            if (!TextUtils.isEmpty(inputStr)) {

                for (int i = 0; i < inputStr.length(); i++) {
                    // The cursor advances only while the next box is empty. Example with 4 empty
                    // boxes, editPosition 0 and input "12": '1' fills box 0 and moves to 1, then
                    // '2' fills box 1 and moves to 2. At box 3 checkJumpStatus is false, so
                    // further characters overwrite box 3.
                    String ch = inputStr.charAt(i) + "";
                    //判断是否已经聚焦最后一个或者是最后一个之前的控件
                    if (checkJumpStatus(editPosition)) {

                        //正常情况下将内容填入当前聚焦的内容上并跳到下一个开始准备输入
                        setText(ch);
                        setEditPositionTextStatus(editPosition, false);
                        editPosition++;
                        setEditPositionTextStatus(editPosition, true);
                    } else {
                        // No advance: the character overwrites the current box, which is either
                        // the last box or one followed by a filled box.
                        setText(ch);
                    }
                }

                //清空隐藏的输入框以接收下一次输入
                mCodeEt.setText("");
            }
        }
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    //初始化一系列数据以及设置监听
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout must supply container_et to container_et4 and et_code_single; every later
        // method relies on these five views.
        LayoutInflater.from(context).inflate(R.layout.view_identifying_code, this);
        containerEt = (LinearLayout) findViewById(R.id.container_et);
        containerEt2 = (LinearLayout) findViewById(R.id.container_et2);
        containerEt3 = (LinearLayout) findViewById(R.id.container_et3);
        containerEt4 = (LinearLayout) findViewById(R.id.container_et4);
        mCodeEt = (EditText) findViewById(R.id.et_code_single);
        // Values are read by index position within R.styleable.VerificationCodeView, so the
        // declared order of that styleable decides which attribute each index returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);
        mEtNumber = typedArray.getInteger(4, 1);
        // The default 42 is raw pixels, while the text size default goes through dp2px.
        mEtWidth = typedArray.getDimensionPixelSize(9, 42);
        mEtDividerDrawable = typedArray.getDrawable(3);
        mEtTextSize = typedArray.getDimensionPixelSize(8, (int) dp2px(16, context));
        mEtTextColor = typedArray.getColor(7, Color.BLACK);
        mEtBackgroundDrawableFocus = typedArray.getDrawable(0);
        mEtBackgroundDrawableFocus2 = typedArray.getDrawable(1);
        mEtBackgroundDrawableNormal = typedArray.getDrawable(2);
        mEtPwd = typedArray.getBoolean(5, false);
        mEtPwdRadius = typedArray.getDimensionPixelSize(6, 0);
        typedArray.recycle();
        // 设置默认Drawable
        if (mEtDividerDrawable == null) {
            mEtDividerDrawable = context.getResources().getDrawable(R.drawable.shape_divider_identifying);
        }
        if (mEtBackgroundDrawableFocus == null) {
            mEtBackgroundDrawableFocus = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_focus);
        }
        if (mEtBackgroundDrawableNormal == null) {
            mEtBackgroundDrawableNormal = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_normal);
        }
        // initUI uses the fallback drawables, so it must run after them.
        initUI();
        //创建闪屏的事件
        scintillationHandler = new Handler();
        scintillationRunnable = new Runnable() {
            @Override
            public void run() {
                int tempPositon;
                boolean back;
                // getEditePosition adds mEtNumber when the current box is empty. Example with 4
                // boxes: an empty box 2 gives 6, which decodes to box 2 with back false; a filled
                // box 2 gives 2 with back true.
                if (getEditePosition() >= mEtNumber) {
                    back = false;
                    tempPositon = getEditePosition() - mEtNumber;
                    // When the cursor has moved, the new box starts at the normal background with
                    // star false, so the toggle below lights it at once.
                    if (tempPositon != position) {
                        mPwdTextViews[tempPositon].setBackgroundDrawable(mEtBackgroundDrawableNormal);
                        position = tempPositon;
                        star = false;
                    }
                } else {
                    back = true;
                    tempPositon = getEditePosition();
                    if (tempPositon != position) {
                        mPwdTextViews[tempPositon].setBackgroundDrawable(mEtBackgroundDrawableNormal);
                        position = tempPositon;
                        star = false;
                    }
                }
                // star flips on every run, so the box alternates between normal and a highlight:
                // mEtBackgroundDrawableFocus2 for a filled box, mEtBackgroundDrawableFocus for an
                // empty one.
                if (star) {
                    star = false;
                    mPwdTextViews[position].setBackgroundDrawable(mEtBackgroundDrawableNormal);
                } else {
                    star = true;
                    mPwdTextViews[position].setBackgroundDrawable(back ? mEtBackgroundDrawableFocus2 : mEtBackgroundDrawableFocus);
                }
                // Rescheduling itself keeps the blink going every 500 ms until removeCallbacks in
                // sleepOnPause.
                scintillationHandler.postDelayed(scintillationRunnable, 500);
            }
        };
    }

    private void initUI() {
        // The boxes must exist before initEtContainer places them and before setListener hooks up
        // the hidden EditText.
        initTextViews(getContext(), mEtNumber, mEtWidth, mEtDividerDrawable, mEtTextSize, mEtTextColor);
        initEtContainer(mPwdTextViews);
        //初始化一系列监听事件
        setListener();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height, as from wrap_content, becomes an exact 50dp; EXACTLY and UNSPECIFIED
        // specs pass through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int defaultHeight = (int) dp2px(50, getContext());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void workOnResum() {
        // Posts the first blink immediately; pairs with sleepOnPause.
        scintillationHandler.post(scintillationRunnable);
    }

    public void sleepOnPause() {
        scintillationHandler.removeCallbacks(scintillationRunnable);
    }

    /**
     * Example: 16dp on a display with density 2 gives 32 px.
     */
    public float dp2px(float dpValue, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context
                .getResources()
                .getDisplayMetrics());
    }

    /**
     * 将sp转换成px
     */
    public float sp2px(float spValue, Context context) {
        // Like dp2px, but also scaled by the user's font-size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context
                .getResources()
                .getDisplayMetrics());
    }


    /**
     * 初始化EditText
     *
     * @param context           上下文
     * @param etNumber          验证码的个数
     * @param etWidth           验证码的宽高
     * @param etDividerDrawable 验证码的分割线Drawable
     * @param etTextSize        验证码的字体大小
     * @param etTextColor       验证码的字体颜色
     */
    private void initTextViews(Context context,
                               int etNumber,
                               int etWidth,
                               Drawable etDividerDrawable,
                               float etTextSize,
                               int etTextColor) {

        // 隐藏光标
        mCodeEt.setCursorVisible(false);

        //设置限制输入长度
        mCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});

        //将分割线加入LinearLayout容器中
        if (etDividerDrawable != null) {
            etDividerDrawable.setBounds(0, 0, etDividerDrawable.getMinimumWidth(), etDividerDrawable.getMinimumHeight());
            containerEt.setDividerDrawable(etDividerDrawable);
            containerEt2.setDividerDrawable(etDividerDrawable);
            containerEt3.setDividerDrawable(etDividerDrawable);
            containerEt4.setDividerDrawable(etDividerDrawable);
        }

        // Both arrays are rebuilt on every call, so setEtNumber discards entered content along
        // with the old boxes.
        mPwdTextViews = new PwdTextView[etNumber];
        mViewStrings = new String[etNumber];
        //往容器内添加TextView
        for (int i = 0; i < mPwdTextViews.length; i++) {

            PwdTextView textView = new PwdTextView(context);
            //设置文字大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize);
            //设置文字颜色
            textView.setTextColor(etTextColor);
            //设置宽度
            textView.setWidth(etWidth / 2);
            //设置高度
            textView.setHeight(etWidth);

            // Only box 0 starts highlighted, matching editPosition 0.
            if (i == 0) {
                //设置第一个TextView默认background
                textView.setBackgroundDrawable(mEtBackgroundDrawableFocus);
            } else {
                //设置其他TextViewbackground
                textView.setBackgroundDrawable(mEtBackgroundDrawableNormal);
            }
            textView.setGravity(Gravity.CENTER);
            // Boxes cannot take focus, so focus stays with the hidden EditText; taps reach
            // onTouchListener instead.
            textView.setFocusable(false);
            mPwdTextViews[i] = textView;
            // The "-1" empty marker that every other method checks.
            mViewStrings[i] = "-1";
        }
    }

    /**
     * 将自定义的TextView放入到相应的容器中
     *
     * @param mTextViews TextView数组
     */
    private void initEtContainer(TextView[] mTextViews) {
        int size = mTextViews.length;
        for (int i = 0; i < size; i++) {
            TextView mTextView = mTextViews[i];
            // Four boxes per row: indices 0-3, 4-7 and 8-11 go to the first three containers, and
            // every index from 12 up goes to the fourth.
            if (i < 4) {
                containerEt.addView(mTextView);
            } else if (i < 8 & i >= 4) {
                containerEt2.addView(mTextView);
            } else if (i < 12 & i >= 8) {
                containerEt3.addView(mTextView);
            } else {
                containerEt4.addView(mTextView);
            }
            // onTouch reads this index back as an int.
            mTextView.setTag(i);
            //点击时切换当前聚焦的位置
            mTextView.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * Blink state used only by scintillationRunnable: position is the box being blinked, and star
     * tells whether it currently shows the highlight.
     */
    private int position = 0;
    private boolean star = false;

    /**
     * Packs the cursor and whether its box is empty into one int: editPosition when filled,
     * editPosition + mEtNumber when empty.
     */
    private int getEditePosition() {
        return "-1".equals(mViewStrings[editPosition]) ? editPosition + mEtNumber : editPosition;
    }

    /**
     * @return 返回一个计算好的editPosition
     */
    public int checkEarlyEmpty(int position) {

        //首先看看当前是否有空的内容，如果有就把聚焦返回过去
        for (int i = 0; i < mEtNumber; i++) {
            // The first empty box wins, whichever box was touched. Example: boxes
            // "1","-1","3","-1" and a touch on box 3 return 1.
            String text = mViewStrings[i];
            if ("-1".equals(text)) {
                return i;
            }
        }

        // The touched index counts only when every box is filled; an out-of-range index falls back
        // to the last box.
        if (position >= 0 && position < mEtNumber) {
            return position;
        } else {
            //将EditText放到最后
            return mEtNumber - 1;
        }
    }

    /**
     * 点击事件监听器
     */
    private View.OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    int position = (int) v.getTag();
                    int tempEditPosition = editPosition;
                    editPosition = checkEarlyEmpty(position);
                    // Backgrounds are swapped only when the cursor actually moves.
                    if (tempEditPosition != editPosition) {
                        setEditPositionTextStatus(tempEditPosition, false);
                        setEditPositionTextStatus(editPosition, true);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the touch unconsumed.
            return false;
        }
    };

    /**
     * 初始化时需要加上事件处理器
     */
    private void setListener() {
        mCodeEt.addTextChangedListener(myTextWatcher);
        mCodeEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean useup = false;
                // Only the DOWN of the delete key is consumed; its UP and all other keys go on to
                // the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onKeyDelete();
                        useup = true;
                    }
                }
                return useup;
            }
        });
    }

    /**
     * 设置对应位置的选中背景
     *
     * @param position 位置
     * @param selected 是否被选中
     */
    private void setEditPositionTextStatus(int position, boolean selected) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < mEtNumber) {
            if (selected) {
                mPwdTextViews[position].setBackgroundDrawable(mEtBackgroundDrawableFocus);
            } else {
                mPwdTextViews[position].setBackgroundDrawable(mEtBackgroundDrawableNormal);
            }
        }
    }

    /**
     * 将内容填入到当前位置所在的editeText上
     *
     * @param inputContent string
     */
    private void setText(String inputContent) {

        // Writes at editPosition without moving it; MyTextWatcher does the advancing.
        mViewStrings[editPosition] = inputContent;

        if (mEtPwd) {
            mPwdTextViews[editPosition].drawPwd(mEtPwdRadius);
        } else {
            mPwdTextViews[editPosition].setText(inputContent);
        }
    }

    /**
     * @return 是否跳到下一个EditText
     */
    public boolean checkJumpStatus(int position) {
        // True only for boxes 0 to mEtNumber-2 whose next box is empty, so the cursor never moves
        // past the last box or onto a filled one.
        return position >= 0 && position < mEtNumber - 1 && "-1".equals(mViewStrings[position + 1]);
    }

    /**
     * @return 是否可以跳回前一个
     */
    public boolean checkJumpBackStatus(int position) {
        // False at box 0, always true at the last box, and in between true only when the next box
        // is empty. Example with 4 boxes: position 2 with box 3 filled gives false.
        boolean canSend = true;
        //判断是否已经聚焦到第一个或者是第一个之前的控件
        if (position > 0) {
            //判断是否已经聚焦最后一个控件
            if (position == mEtNumber - 1) {
                canSend = true;
            } else {
                //判断下一个是否为空,false 为满 true 为空
                if (position < mEtNumber - 1) {
                    String text = mViewStrings[position + 1];
                    canSend = "-1".equals(text);
                }
            }
        } else {
            canSend = false;
        }
        return canSend;
    }

    /**
     * 结合外部事件源设置输入框内容
     *
     * @param inputContent 系统获取的验证码
     */
    public void setEditeText(String inputContent) {

        // Null or empty input changes nothing.
        if (!TextUtils.isEmpty(inputContent)) {
            int size = inputContent.length();
            // Character i goes into box i, starting at box 0; editPosition and the backgrounds
            // stay as they were.
            for (int i = 0; i < size; i++) {
                String text = inputContent.charAt(i) + "";
                mViewStrings[i] = text;
                if (mEtPwd) {
                    mPwdTextViews[i].drawPwd(mEtPwdRadius);
                } else {
                    mPwdTextViews[i].setText(text);
                }
            }
        }
    }

    /**
     * @return 获取输入框内容
     */
    public String getEditeText() {
        int size = mViewStrings.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // Any empty box makes the whole result "", so a partial code is never returned.
            // Example: "1","2","-1","4" gives "".
            if ("-1".equals(mViewStrings[i])) {
                return "";
            } else {
                builder.append(mViewStrings[i]);
            }
        }
        return builder.toString();
    }

    /**
     * 删除一个字段并将当前的选中状态改变
     */
    private void onKeyDelete() {
        //如果为空就跳到前一个再删除
        if ("-1".equals(mViewStrings[editPosition])) {
            // An empty current box makes the cursor step back first when checkJumpBackStatus
            // allows, so delete removes the previous character. Example: boxes "1","2","-1","-1"
            // with editPosition 2 move to 1 and clear "2". At box 0 nothing moves, and box 0 is
            // cleared again.
            int tempEditPosition = editPosition;
            if (checkJumpBackStatus(editPosition)) {
                editPosition--;
                //将当前的取消选中,上一个选中
                setEditPositionTextStatus(tempEditPosition, false);
                setEditPositionTextStatus(editPosition, true);
            }
        }

        // The box at the cursor is cleared whether or not the cursor moved.
        mViewStrings[editPosition] = "-1";
        if (mEtPwd) {
            mPwdTextViews[editPosition].clearPwd();
        }
        mPwdTextViews[editPosition].setText("");
        // Restores the index tag that onTouch reads.
        mPwdTextViews[editPosition].setTag(editPosition);
    }

    /**
     * @return 获取输入内容
     */
    public String getInputContent() {

        // Reads the boxes' displayed text, not mViewStrings, so empty boxes add nothing and
        // partial input yields a shorter string, unlike getEditeText.
        StringBuffer stringBuffer = new StringBuffer();
        for (TextView tv : mPwdTextViews) {
            stringBuffer.append(tv.getText().toString().trim());
        }
        return stringBuffer.toString();
    }

    /**
     * 清除edittext里面的内容
     */
    public void clearInputContent() {
        // Gives every box its initial background, tag and empty marker, and moves the cursor back
        // to box 0, as in a freshly built view.
        for (int i = 0; i < mPwdTextViews.length; i++) {
            if (i == 0) {
                mPwdTextViews[i].setBackgroundDrawable(mEtBackgroundDrawableFocus);
            } else {
                mPwdTextViews[i].setBackgroundDrawable(mEtBackgroundDrawableNormal);
            }
            if (mEtPwd) {
                mPwdTextViews[i].clearPwd();
            }
            mPwdTextViews[i].setText("");
            mPwdTextViews[i].setTag(i);

            //清除数据
            mViewStrings[i] = "-1";
        }
        editPosition = 0;
    }

    /**
     * 设置验证码个数
     *
     * @param etNumber
     */
    public void setEtNumber(int etNumber) {
        mEtNumber = etNumber;
        // initUI's setListener adds the watcher again, so removing it here keeps one registration
        // per call.
        mCodeEt.removeTextChangedListener(myTextWatcher);
        containerEt.removeAllViews();
        containerEt2.removeAllViews();
        containerEt3.removeAllViews();
        containerEt4.removeAllViews();
        // The boxes are rebuilt for the new count, so any entered content is lost.
        initUI();
        editPosition = 0;
    }

    public int getEtNumber() {
        return mEtNumber;
    }

    /**
     * 设置是否是密码模式
     *
     * @param isPwdMode
     */
    public void setPwdMode(boolean isPwdMode) {
        // Only later writes use the new mode; boxes already shown keep their current look.
        mEtPwd = isPwdMode;
    }

    public EditText getEditText() {
        return mCodeEt;
    }

    /**
     * 输入监听接口
     */
    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();//删除中
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
