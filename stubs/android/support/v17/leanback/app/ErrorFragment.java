// Stand-in for the leanback error fragment: a title, an image, a message and a button, built in code.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorFragment extends Fragment {
    private static final int DEFAULT_BACKGROUND = Color.rgb(0x30, 0x30, 0x30);

    private CharSequence title;
    private Drawable image;
    private CharSequence message;
    private boolean defaultBackground;
    private String buttonText;
    private View.OnClickListener buttonListener;

    private LinearLayout root;
    private TextView titleView;
    private ImageView imageView;
    private TextView messageView;
    private Button button;

    /** Sets the title. */
    public void setTitle(CharSequence title) {
        this.title = title;
        updateViews();
    }

    /** Sets the image. */
    public void setImageDrawable(Drawable image) {
        this.image = image;
        updateViews();
    }

    /** Sets the message. */
    public void setMessage(CharSequence message) {
        this.message = message;
        updateViews();
    }

    /** Turns the default (plain dark) background on or off. */
    public void setDefaultBackground(boolean defaultBackground) {
        this.defaultBackground = defaultBackground;
        updateViews();
    }

    /** Sets the button text. */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        updateViews();
    }

    /** Sets the button's click listener. */
    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonListener = listener;
        updateViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds its four views in code, whereas the leanback ErrorFragment inflates them from its
        // own layout resource.
        root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(getActivity());
        titleView.setGravity(Gravity.CENTER);
        imageView = new ImageView(getActivity());
        messageView = new TextView(getActivity());
        messageView.setGravity(Gravity.CENTER);
        button = new Button(getActivity());

        root.addView(titleView, wrap());
        root.addView(imageView, wrap());
        root.addView(messageView, wrap());
        root.addView(button, wrap());
        updateViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        titleView = null;
        imageView = null;
        messageView = null;
        button = null;
    }

    private static LinearLayout.LayoutParams wrap() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    private void updateViews() {
        if (root == null) {
            return;
        }
        root.setBackgroundColor(defaultBackground ? DEFAULT_BACKGROUND : Color.TRANSPARENT);

        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        imageView.setImageDrawable(image);
        imageView.setVisibility(image == null ? View.GONE : View.VISIBLE);

        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        button.setText(buttonText);
        button.setOnClickListener(buttonListener);
        button.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
    }
}
