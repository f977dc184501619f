package com.ma.pontus.base;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ma.pontus.R;

/**
 * Base of the screens MvpSwitcher shows in contentFrame. A button of these screens is a
 * LinearLayout holding an ImageView btnImage and a TextView btnText.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Called by the activity when the back key is pressed while this fragment is shown.
     */
    public abstract void onBackPress();

    /**
     * Sets the button's image and its text: the title, and below it the value unless the value is
     * empty.
     */
    public void setTextButtonImage(LinearLayout layout, int drawableId, String title, String value) {
        ((ImageView) layout.findViewById(R.id.btnImage)).setImageResource(drawableId);
        setButtonText(layout, title, value);
    }

    /**
     * Shows the volume 0 (off) to 5 as the fill level of the button's image.
     */
    public void setVolumeDrawable(LinearLayout layout, int volume) {
        ImageView image = layout.findViewById(R.id.btnImage);
        image.setImageResource(R.drawable.img_volume_level);
        image.setImageLevel(volume * 10000 / 5);
    }

    protected void setButtonText(LinearLayout layout, String title, String value) {
        ((TextView) layout.findViewById(R.id.btnText)).setText(TextUtils.isEmpty(value) ? title : title + "\n" + value);
    }
}
