/*
 * Places a chat message's time stamp beside or below the message text inside a RelativeLayout,
 * choosing the rules from the text's measured width and line count. Callers pass in the views, the
 * layout params, the full text and the direction through the setters. Once msg has been laid out
 * they call calculate and then placeViews. placeViews applies the params to ll when direction is
 * "right" and to dateT otherwise. getW scales its width thresholds from a 720-pixel-wide design.
 */
package com.elroto.conveo;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemWhatsappMeasure {
    Context context;
    RelativeLayout.LayoutParams layoutParams;
    LinearLayout ll;
    RelativeLayout relativeLayout;
    TextView msg;
    TextView dateT;
    String messageS;

    String direction;

    /**
     * Line count of the full text, taken in calculate before msg is cut down to its last line.
     */
    int lines;

    /**
     * Widths from the last layout pass, taken before truncation; placeViews uses messageWidth -
     * timeWidth as a left margin.
     */
    int messageWidth;
    int timeWidth;

    /**
     * Given to msg as its view id in calculate, so the RIGHT_OF and BELOW rules in placeViews can
     * anchor to msg.
     */
    int messageId;

    public ItemWhatsappMeasure(Context context) {
        this.context=context;
    }

    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public void setMsg(TextView msg) {
        this.msg = msg;
    }

    public TextView getMsg() {
        return msg;
    }

    public void setDateT(TextView dateT) {
        this.dateT = dateT;
    }

    public TextView getDateT() {
        return dateT;
    }

    public void setMessageS(String messageS) {
        this.messageS=messageS;
    }

    public String getMessageS() {
        return messageS;
    }

    public void setLl(LinearLayout ll) {
        this.ll = ll;
    }

    public LinearLayout getLl() {
        return ll;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setDirection(String direction) {
        this.direction=direction;
    }

    public String getDirection() {
        return direction;
    }

    public void calculate(int messageId) {
        this.messageId=messageId;

        lines = msg.getLineCount();
        messageWidth=msg.getWidth();
        timeWidth=dateT.getWidth();

        // Leave only the last laid-out line so its width can be measured
        try {
            // If msg has no layout yet (getLayout() is null) or no lines, this throws and the text
            // stays whole; the line count and widths taken above are kept either way.
            msg.setText(msg.getText().toString().substring(msg.getLayout().getLineStart(msg.getLineCount() - 1), msg.getLayout().getLineEnd(msg.getLineCount() - 1)));
        } catch (Exception e) {
        }
        msg.setId(messageId);
    }

    public void placeViews() {
        // The text is restored from messageS, but msg.getWidth() below still reports the width
        // from the last completed layout, not from this text.
        msg.setText(messageS);

        if (direction.equals("right")) {
            // The three tests split widths into below getW(339), getW(339) up to getW(376) - 1,
            // and getW(376) or more, because x > w - 1 equals x >= w for ints. On a
            // 1080-pixel-wide display getW(339) is round(1.5 * 339) = 509.
            if ( (msg.getWidth() < getW(339)) ) {
                if (lines == 1) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, messageId);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                ll.setLayoutParams(layoutParams);
            } else if ((msg.getWidth() > (getW(339) - 1)) && (msg.getWidth() < getW(376))) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if (lines>1) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                ll.setLayoutParams(layoutParams);
            } else if (msg.getWidth() > (getW(376) - 1)) {
                layoutParams.setMargins(0,0,0,0);
                layoutParams.addRule(RelativeLayout.BELOW, messageId);

                if (lines == 1) {
                    // For a single line the left margin is messageWidth - timeWidth; for example,
                    // a 500-pixel message and a 120-pixel time give 380.
                    layoutParams.setMargins(messageWidth-timeWidth, 0, 0, 0);
                }

                ll.setLayoutParams(layoutParams);
            }

            // Multi-line messages also get ALIGN_PARENT_RIGHT. The same params object keeps the
            // rules added above, so these accumulate.
            if (lines >1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ll.setLayoutParams(layoutParams);

                String locale="eng";
                // The locale stays "eng" when no subtype is reported. Only the exact codes "ur",
                // "ar" and "fa" match below.
                InputMethodSubtype ims = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getCurrentInputMethodSubtype();
                if (ims!=null) {
                    locale=ims.getLocale();
                }
                // Right-to-left keyboards: place the time below the message
                if (locale.equals("ur") || locale.equals("ar") || locale.equals("fa")) {
                    layoutParams.addRule(RelativeLayout.BELOW, messageId);
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            }
        } else {
            // Uses the same three-range split as the "right" case, but with design widths 375 and
            // 412, and the params go on dateT.
            if ( (msg.getWidth() < getW(375)) ){
                if (lines == 1) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, messageId);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                dateT.setLayoutParams(layoutParams);
            } else if ((msg.getWidth() > (getW(375) - 1)) && (msg.getWidth() < getW(412))) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if (lines>1) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                dateT.setLayoutParams(layoutParams);
            } else if (msg.getWidth() > (getW(412) - 1)) {
                layoutParams.setMargins(0,0,0,0);
                layoutParams.addRule(RelativeLayout.BELOW, messageId);
                layoutParams.setMargins(messageWidth - timeWidth, 0, 0, 0);
                dateT.setLayoutParams(layoutParams);
            }

            if (lines >1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dateT.setLayoutParams(layoutParams);

                String locale="eng";
                InputMethodSubtype ims = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getCurrentInputMethodSubtype();
                if (ims!=null) {
                    locale=ims.getLocale();
                }
                // Right-to-left keyboards: place the time below the message
                if (locale.equals("ur") || locale.equals("ar") || locale.equals("fa")) {
                    layoutParams.addRule(RelativeLayout.BELOW, messageId);
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            }
        }

        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scales a size from a 1280-pixel-high design to the display height. Context must be an
     * ActionBarActivity or the cast fails.
     */
    public int getH(int size) {
        return Math.round((float) ((ActionBarActivity) context).getWindowManager().getDefaultDisplay().getHeight() / 1280 * size);
    }

    /**
     * Scales a design width against 720 pixels: on a 720-wide display size comes back unchanged,
     * and on a 1440-wide one it doubles.
     */
    public int getW(int size) {
        return Math.round((float) ((ActionBarActivity) context).getWindowManager().getDefaultDisplay().getWidth() / 720 * size);
    }
}
