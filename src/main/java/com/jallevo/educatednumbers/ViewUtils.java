/*
 * Static view helpers shared by the screens and dialogs: orientation lock, alert dialog, soft
 * keyboard, dp to px, list heights and scrolling, tab switching, fades, cross-fades and the blink
 * animator of the limit warnings.
 */
package com.jallevo.educatednumbers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class ViewUtils {

    /**
     * Locks the activity in its current orientation (lock true) or lets it follow the sensor again.
     * A context that is not an activity is left alone.
     */
    public static void setOrientationLocked(Object context, boolean lock) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if (lock) {
            activity.setRequestedOrientation(isPortrait(activity)
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public static boolean isPortrait(Object context) {
        return ((Context) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (activity == null) return;
        if (keepOn) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Alert with one button that just closes it; a null title or a 0 icon is left out. */
    public static void showAlertDialog(Object context, String title, String message, int iconRes, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) context);
        if (title != null) builder.setTitle(title);
        if (iconRes != 0) builder.setIcon(iconRes);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonText, null);
        builder.create().show();
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void forceShowKeyboard(Context context, EditText editText) {
        if (editText != null) editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static void removeGlobalLayoutListener(Object view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ((View) view).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /** Scrolls the HorizontalScrollView with the given id to its end (toEnd) or start once it is laid out. */
    public static void scrollHorizontalOnLayout(View parent, int scrollViewId, final boolean toEnd) {
        final HorizontalScrollView scrollView = (HorizontalScrollView) parent.findViewById(scrollViewId);
        if (scrollView == null) return;
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.fullScroll(toEnd ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                removeGlobalLayoutListener(scrollView, this);
            }
        });
    }

    /** Shows or hides the view with the given id under view. */
    public static void setLayoutVisibility(View view, int id, int visibility) {
        View target = view.findViewById(id);
        if (target != null) target.setVisibility(visibility);
    }

    /** Sets the left and right margins of layout (a child of parent). */
    public static void setLayoutMargins(View parent, LinearLayout layout, int left, int right) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        params.setMargins(left, params.topMargin, right, params.bottomMargin);
        layout.setLayoutParams(params);
        parent.requestLayout();
    }

    /**
     * Inflates layoutId into container; clear removes the container's views first, fill makes the
     * new view fill the container (otherwise it wraps its content).
     */
    public static void inflateLayout(Context context, LinearLayout container, int layoutId, boolean clear, boolean fill) {
        if (clear) container.removeAllViews();
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        int size = fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(view, new LinearLayout.LayoutParams(size, size));
    }

    public static boolean containsViewId(TextView[] views, int id) {
        if (views == null) return false;
        for (TextView view : views) {
            if (view != null && view.getId() == id) return true;
        }
        return false;
    }

    /** Centres the dialog buttons: each takes the same share of the button bar. */
    public static void centerButtons(Button[] buttons) {
        for (Button button : buttons) {
            if (button == null) continue;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            button.setLayoutParams(params);
            button.setGravity(android.view.Gravity.CENTER);
        }
    }

    /** Height of one row of the list, measured from its adapter's first item (0 for an empty list). */
    public static int getListRowHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) return 0;
        View item = adapter.getView(0, null, listView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    /** Makes the list exactly as tall as the given number of rows. */
    public static void setListViewHeightForRows(ListView listView, int rows) {
        int height = getListRowHeight(listView) * rows + listView.getDividerHeight() * Math.max(rows - 1, 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Scrolls the list back to its first row after delay milliseconds. */
    public static void resetListSelection(final ListView listView, int delay) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, delay);
    }

    /** Scrolls the list to position after delay milliseconds. */
    public static void scrollListDelayed(final ListView listView, final int position, long delay) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(position);
            }
        }, delay);
    }

    public static void scrollToPosition(final RecyclerView recyclerView, final int position, long delay) {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
            }
        }, delay);
    }

    /**
     * Shows the content of the section whose header id is id and hides the other contents of
     * headerToContent under groupView. False when id is no header of the map or its content is not
     * under groupView.
     */
    public static boolean switchTab(Context context, View groupView, Map<Integer, Integer> headerToContent, int id) {
        if (groupView == null || !headerToContent.containsKey(id)) return false;
        View shown = groupView.findViewById(headerToContent.get(id));
        if (shown == null) return false;
        for (Map.Entry<Integer, Integer> entry : headerToContent.entrySet()) {
            View content = groupView.findViewById(entry.getValue());
            if (content != null) content.setVisibility(entry.getKey() == id ? View.VISIBLE : View.GONE);
            View header = groupView.findViewById(entry.getKey());
            if (header != null) header.setSelected(entry.getKey() == id);
            // the shown tab's header is bold: the statistics export (CsvExport) picks the tab by it
            if (header instanceof TextView) ((TextView) header).setTypeface(null, entry.getKey() == id ? Typeface.BOLD : Typeface.NORMAL);
        }
        return true;
    }

    /** Alpha animation of view from one alpha to another; the view keeps the final alpha. */
    public static void fadeView(View view, float from, float to, long duration) {
        if (view == null) return;
        view.setAlpha(from);
        view.animate().alpha(to).setDuration(duration).start();
    }

    /** Fades the text view in (slow: over 900 ms instead of 300 ms). */
    public static void showTextFadeIn(TextView textView, boolean slow) {
        textView.setVisibility(View.VISIBLE);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(slow ? 900 : 300);
        textView.startAnimation(fadeIn);
    }

    /**
     * Sets the visibility of view with a fade: fadeOut fades the view out before it takes the
     * visibility, otherwise it takes it first and fades in. keepAlpha keeps the animation's final
     * alpha applied after it ends.
     */
    public static void setVisibilityAnimated(Object target, final int visibility, boolean fadeOut, boolean keepAlpha, int duration) {
        final View view = (View) target;
        Animation animation = fadeOut ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setFillAfter(keepAlpha);
        if (fadeOut) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(visibility);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            view.setVisibility(visibility);
        }
        view.startAnimation(animation);
    }

    /** Replaces the button's image by drawable with a transition of duration milliseconds. */
    public static void setImageWithCrossFade(ImageButton button, Drawable drawable, int duration, boolean crossFade) {
        Drawable current = button.getDrawable();
        if (current == null) {
            button.setImageDrawable(drawable);
            return;
        }
        if (current instanceof TransitionDrawable) {
            TransitionDrawable previous = (TransitionDrawable) current;
            current = previous.getDrawable(previous.getNumberOfLayers() - 1);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, drawable});
        transition.setCrossFadeEnabled(crossFade);
        button.setImageDrawable(transition);
        transition.startTransition(duration);
    }

    /** Blinking animator of a warning text; the caller starts it. */
    public static ObjectAnimator createBlinkAnimator(TextView textView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.2f);
        animator.setDuration(150);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(5);
        return animator;
    }
}
