/*
 * Form row with a title on the left and an EditText value, set up from XML attributes or defaults.
 * The type decides how the value behaves: free input, read-only, tap-to-choose with an arrow,
 * location with a leading icon, or a phone number that opens a call popup when tapped. Required
 * rows get a red star, and getContent(true) and isEmpty() show an empty-field tip and turn the
 * divider red; typing text hides the tip again through the text watcher. checkFormInfoItem checks
 * several rows in order and toasts the first empty one.
 */
package com.callevan.video_train.modules.chx.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.video_train.R;
import com.callevan.video_train.utils.PopupWindowHelper;

public class FormInfoItem extends FrameLayout {
    /**
     * Values of the itemType attribute and of setType; setType changes nothing else for any other
     * value.
     */
    public static final int READ_ONLY = 0;
    public static final int PRESS = 1;
    public static final int INPUT = 2;
    public static final int PHONE = 3;
    public static final int LOCATION = 4;
    String title;

    int type = INPUT;
    TextView tvTitle;
    EditText etContent;
    String hint;
    TextView tvEmptyTips;
    View divider;
    Context context;
    LayoutInflater inflater;
    int itemTitleDrawable;
    int contentColor;
    String content;
    boolean hideDivider;
    int titleColor;
    int hintColor;
    int grayText;
    boolean mustInput;

    public FormInfoItem(Context context) {
        super(context);
        // -1 marks no title drawable, matching the attribute default in the other constructor.
        itemTitleDrawable = -1;
        init(context);
    }

    public FormInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormInfoItem);
        title = ta.getString(R.styleable.FormInfoItem_itemTitle);
        hint = ta.getString(R.styleable.FormInfoItem_itemHint);
        content = ta.getString(R.styleable.FormInfoItem_itemContent);
        // Both colors fall back to the gray_text resource when the attribute is absent.
        contentColor = ta.getColor(R.styleable.FormInfoItem_itemContentColor, getResources().getColor(R.color.gray_text));
        titleColor = ta.getColor(R.styleable.FormInfoItem_itemTitleColor, getResources().getColor(R.color.gray_text));
        type = ta.getInt(R.styleable.FormInfoItem_itemType, INPUT);
        hideDivider = ta.getBoolean(R.styleable.FormInfoItem_itemHideDivider, false);
        mustInput = ta.getBoolean(R.styleable.FormInfoItem_itemMustInput, false);
        itemTitleDrawable = ta.getResourceId(R.styleable.FormInfoItem_itemTitleDrawable, -1);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_form_info_item, this, true);
        grayText = getResources().getColor(R.color.gray_text);
        divider = findViewById(R.id.divider);
        tvEmptyTips = findViewById(R.id.tv_empty_tips);
        tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
        etContent.setTextColor(contentColor);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs only while a tip is showing and text is present: it undoes the red state,
                // hiding the divider again when hideDivider is set and otherwise resetting it to
                // light gray.
                if (tvEmptyTips.getVisibility() == VISIBLE && s.length() > 0) {
                    tvEmptyTips.setVisibility(GONE);
                    if (hideDivider)
                        divider.setVisibility(GONE);
                    else
                        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
            }
        });
        if (!TextUtils.isEmpty(content))
            etContent.setText(content);
        // Returning true marks an Enter key event as handled, so the editor's default action is
        // skipped for it; every other action returns false and gets default handling.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是回车键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        tvTitle.setText(title);
        tvTitle.setHint(title);
        tvTitle.setTextColor(titleColor);
        // Required rows get a red star left of the title, with 10 px between the star and the
        // text.
        if (mustInput) {

            Drawable mustStart = this.getResources().getDrawable(R.mipmap.icon_red_star);
            mustStart.setBounds(0, 0, mustStart.getMinimumWidth(), mustStart.getMinimumHeight());
            tvTitle.setCompoundDrawablePadding(10);
            tvTitle.setCompoundDrawables(mustStart, null, null, null);
        }
        if (hideDivider)
            divider.setVisibility(GONE);
        setType(type);
        // Runs after the star, so when a title drawable is also set it replaces the star in the
        // left slot.
        if (itemTitleDrawable != -1) {
            Drawable drawable = context.getResources().getDrawable(itemTitleDrawable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(drawable, null, null, null);
            tvTitle.setCompoundDrawablePadding(5);
        }
    }

    public EditText getEtContent() {
        return etContent;
    }

    /**
     * A null listener is ignored, leaving any earlier one in place.
     */
    public void setOnPressListener(OnClickListener onPressListener) {
        if (onPressListener != null)
            setOnClickListener(onPressListener);
    }

    /**
     * Wraps the listener so it receives this row, its title view and its value field on each tap.
     */
    public void setOnPressListener(OnPressListener pressListener) {
        if (pressListener != null)
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pressListener.onPress(FormInfoItem.this, tvTitle, etContent);
                }
            });
    }

    public void setContent(String text) {
        // Null or empty becomes an empty string.
        etContent.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * The READ_ONLY, PRESS, LOCATION and PHONE cases drop the key listener and focus, so their
     * text can only be changed in code.
     */
    public void setType(int type) {
        this.type = type;
        switch (this.type) {
            case READ_ONLY: ///不可编辑
                etContent.setFocusable(false);
                etContent.setKeyListener(null);
                etContent.setCompoundDrawables(null, null, null, null);
                break;
            case PRESS: ///点击选择
                Drawable rightPress = context.getResources().getDrawable(R.mipmap.icon_arrow_right);
                rightPress.setBounds(0, 0, rightPress.getMinimumWidth(), rightPress.getMinimumHeight());
                etContent.setCompoundDrawables(null, null, rightPress, null);
                etContent.setKeyListener(null);
                etContent.setFocusable(false);
                // Uses the stored hint, falling back to a default prompt when none was given.
                etContent.setHint(TextUtils.isEmpty(hint) ? "请选择" : hint);
                // the value side takes taps too: hand them to the row's press listener
                etContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // performClick runs the row's own click listener, the one set by
                        // setOnPressListener.
                        performClick();
                    }
                });
                break;
            case LOCATION:
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_go_to);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                etContent.setCompoundDrawables(drawable, null, null, null);
                etContent.setKeyListener(null);
                etContent.setFocusable(false);
                break;
            case INPUT: ///输入
                etContent.setHint(TextUtils.isEmpty(hint) ? "请输入" : hint);
                break;
            case PHONE: ///拨打电话
                etContent.setTextColor(getResources().getColor(R.color.blue_dark));
                etContent.setKeyListener(null);
                etContent.setFocusable(false);
                // Taps open a call popup for the field's current text, but only when the context
                // is an Activity.
                etContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FormInfoItem.this.context instanceof Activity) {
                            String phone = etContent.getText().toString();
                            PopupWindowHelper.getInstance((AppCompatActivity) FormInfoItem.this.context)
                                    .showCallPopupWindow(phone);
                        }
                    }
                });
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
        // The title shows as the view's text and is kept in its hint too, which the empty tips
        // below read back.
        tvTitle.setText(title);
        tvTitle.setHint(title);
    }

    public String getTitle() {
        return title;
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Also stored in the field, so a later setType uses it for the PRESS and INPUT prompts.
        etContent.setHint(hint);
    }

    public void setEtContentMaxLength(int length) {
        // Replaces any existing input filters with a single length filter.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public String getHint() {
        // Returns "" if the field has no hint.
        return TextUtils.isEmpty(etContent.getHint()) ? "" : etContent.getHint().toString();
    }

    public void setInputType(int type) {
        etContent.setInputType(type);
    }

    /**
     * Returns the text, or an empty string when the field is empty. With check on and the row
     * required, an empty field also shows a tip built from the field hint followed by the title
     * hint. For example, an INPUT row with no itemHint gets the prompt 请输入, so with the title Name
     * the tip reads 请输入Name.
     */
    public String getContent(boolean check) {
        Editable editable = etContent.getText();
        if (check && mustInput && TextUtils.isEmpty(editable)) {
            // Tip text is the field hint plus the title hint, using "" for a missing one.
            tvEmptyTips.setText(getHint() + (TextUtils.isEmpty(tvTitle.getHint()) ? "" : tvTitle.getHint().toString()));
            tvEmptyTips.setVisibility(VISIBLE);
            // The divider turns red and, if hideDivider hid it, is shown again so the error is
            // visible; the text watcher reverses both.
            divider.setBackgroundColor(Color.parseColor("#EC6161"));
            if (hideDivider)
                divider.setVisibility(VISIBLE);
        }
        return TextUtils.isEmpty(editable) ? "" : editable.toString();
    }

    /**
     * Returns whether the field is empty for any row, but shows the given tip and red divider only
     * for required rows.
     */
    public boolean isEmpty(String tips) {
        Editable editable = etContent.getText();
        boolean empty = TextUtils.isEmpty(editable);
        if (mustInput && empty) {
            tvEmptyTips.setText(tips);
            tvEmptyTips.setVisibility(VISIBLE);
            divider.setBackgroundColor(Color.parseColor("#EC6161"));
            if (hideDivider)
                divider.setVisibility(VISIBLE);
        }
        return empty;
    }

    public boolean isEmpty() {
        Editable editable = etContent.getText();
        boolean empty = TextUtils.isEmpty(editable);
        if (mustInput && empty) {
            // Builds the same hint-plus-title tip as getContent(true) and lets isEmpty(String)
            // show it.
            isEmpty((TextUtils.isEmpty(etContent.getHint()) ? "" : etContent.getHint().toString())
                    + (TextUtils.isEmpty(tvTitle.getHint()) ? "" : tvTitle.getHint().toString()));
        }
        return empty;
    }

    /**
     * Unlike the checks above, leaves the divider as it is.
     */
    public void showEmptyTips(String tips) {
        tvEmptyTips.setText(tips);
        tvEmptyTips.setVisibility(VISIBLE);
    }

    public void showEmptyTips() {
        tvEmptyTips.setVisibility(VISIBLE);
    }

    public boolean isMustInput() {
        return mustInput;
    }

    public String getContent() {
        Editable editable = etContent.getText();

        return TextUtils.isEmpty(editable) ? "" : editable.toString();
    }

    /**
     * Checks the rows in order and stops at the first with empty text, toasting its hint and title
     * and returning false. mustInput is not consulted, and with no rows it returns true.
     */
    public static boolean checkFormInfoItem(Context context, FormInfoItem... items) {
        for (FormInfoItem item : items) {
            if (TextUtils.isEmpty(item.getContent())) {
                Toast.makeText(context, item.getHint() + item.getTitle(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    /**
     * Called with this row and its title and value views on each tap.
     */
    public interface OnPressListener {
        void onPress(FormInfoItem formInfoItem, TextView tvTitle, EditText etContent);
    }
}
