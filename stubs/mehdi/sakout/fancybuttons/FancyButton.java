/*
 * Stand-in for the FancyButton library (mehdi.sakout.fancybuttons), which no registry here serves:
 * a button that shows an icon above its text, set in the layout (drawableTop) or by
 * setIconResource. Only the members the app calls.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int icon) {
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
