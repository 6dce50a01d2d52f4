package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for FancyButton (not served): a plain button. */
public class FancyButton extends Button {

    /**
     * Custom attributes such as icon, border and radius are ignored here.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
