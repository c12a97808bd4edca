/*
 * Keeps one floating overlay window that shows upload and download speeds, switching between a
 * small and a big view. setContext stores the context and shows the small view; switchWindow
 * builds the overlay layout params once, removes the other view and adds the requested one through
 * a cached WindowManager. Touch handlers either drag the window by rewriting the shared
 * layoutParams or, when the SP_LOC preference is true, swap views on a quick second tap.
 * updateSpeed writes formatted byte rates into text fields taken from the small view.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.cddr.R;
import com.cd.cddr.view.BigWindowView;
import com.cd.cddr.view.SmallWindowView;
import com.cd.cddr.view.WindowView;

import java.text.DecimalFormat;

/**
 * Encapsulates the state and UI for the draggable net speed floating ball.
 */
public class FloatingBallState {

    private static FloatingBallState instance;

    /**
     * Cached on first use by getWindowManager and reused for every add, update and remove.
     */
    private WindowManager windowManager;
    /**
     * After any switchWindow call at most one of bigWindow and smallWindow is non-null, since
     * showing one removes and nulls the other.
     */
    private WindowView bigWindow;
    private WindowView smallWindow;
    /**
     * Built once on the first switchWindow and shared by both views, so a position set by dragging
     * carries over when the views are swapped.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Set when the small view is shown; updateSpeed does nothing until both are set.
     */
    private TextView tvNetUp;
    private TextView tvNetDown;

    private long lastMobileRx = 0;
    private long lastMobileTx = 0;

    /**
     * Pattern "0" prints no decimals, with DecimalFormat's default HALF_EVEN rounding: 1536 bytes
     * gives 1.5 and prints "2".
     */
    private DecimalFormat speedFormat = new DecimalFormat("0");

    /**
     * Time of the last ACTION_UP that did not complete a double tap; shared by every view that
     * bindDoubleTapToggle sets up.
     */
    private long lastClickTime = 0;

    /**
     * Read by updateVisibility; a change shows on the small view only at the next switch to it or
     * the next updateSpeed.
     */
    public static boolean visible = false;

    /**
     * Double-checked creation of the single shared instance.
     */
    public static FloatingBallState getInstance() {
        if (instance == null) {
            synchronized (FloatingBallState.class) {
                if (instance == null) {
                    instance = new FloatingBallState();
                }
            }
        }
        return instance;
    }

    private Context context;

    /** Whether the ball has a context to show in (setContext). */
    public boolean isInitialized() {
        return context != null;
    }

    /** Takes the traffic counters as the baseline. */
    public void init() {
        sampleTraffic();
    }

    /** Shows the ball in this context. */
    public void setContext(Context context) {
        this.context = context;
        // Always opens the small view first, replacing a big view if one is showing.
        createWindow(context);
    }

    /**
     * True once switchWindow has created either view.
     */
    public boolean isWindowShowing() {
        return bigWindow != null || smallWindow != null;
    }

    public void createWindow(Context context) {
        LogUtils.i("FloatWindowService", "--createWindow--");
        switchWindow(context, 0);
    }

    /**
     * windowType 0 shows the small view and 1 the big view; any other value only makes sure the
     * layout params exist. A view of the requested kind that already exists is kept, so repeated
     * calls just look up its text fields again.
     */
    private void switchWindow(Context context, int windowType) {
        WindowManager windowManager = getWindowManager(context);
        if (layoutParams == null) {
            layoutParams = createLayoutParams(context);
            // Overlay type by API level: TYPE_APPLICATION_OVERLAY from O, TYPE_SYSTEM_ALERT on N,
            // TYPE_PHONE below; this replaces the TYPE_SYSTEM_ERROR set in createLayoutParams.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }
        }
        if (windowType == 0) {
            removeWindow(context, bigWindow);
            bigWindow = null;
            if (smallWindow == null) {
                smallWindow = new SmallWindowView(context);
                Drawable bg = getBackground(context);
                setBackground(bg);
                // SP_LOC true gives the view a double-tap switch to the big view instead of
                // dragging; each binder replaces the view's touch listener.
                boolean locked = AppPrefs.INSTANCE.getBoolean("SP_LOC", false);
                if (locked) {
                    bindDoubleTapToggle(context, smallWindow, 1);
                } else {
                    bindDragListener(windowManager, context, smallWindow, 1);
                }
                if (windowManager != null) {
                    windowManager.addView(smallWindow, layoutParams);
                }
            }
            // Looked up after the view exists so updateSpeed writes into the small view currently
            // in use.
            tvNetUp = smallWindow.findViewById(R.id.tv_net_up);
            tvNetDown = smallWindow.findViewById(R.id.tv_net_down);
            RelativeLayout flowLayout = smallWindow.findViewById(R.id.flow_Lay);
            // Applies the visible flag right after the small view is shown.
            updateVisibility();
            refreshLayout();
        } else if (windowType == 1) {
            removeWindow(context, smallWindow);
            smallWindow = null;
            if (bigWindow == null) {
                bigWindow = new BigWindowView(context);
                Drawable bg = getBackground(context);
                setBackground(bg);
                boolean locked = AppPrefs.INSTANCE.getBoolean("SP_LOC", false);
                if (locked) {
                    bindDoubleTapToggle(context, bigWindow, 0);
                } else {
                    bindDragListener(windowManager, context, bigWindow, 0);
                }
                windowManager.addView(bigWindow, layoutParams);
            }
            TextView tvMobileRx = bigWindow.findViewById(R.id.tvMobileRx);
            TextView tvMobileTx = bigWindow.findViewById(R.id.tvMobileTx);
            TextView tvWlanRx = bigWindow.findViewById(R.id.tvWlanRx);
            TextView tvWlanTx = bigWindow.findViewById(R.id.tvWlanTx);

        }
    }

    private void refreshLayout() {

    }

    /**
     * Without a saved position the window starts at x equal to the screen width and y at two
     * thirds of the height; on a 1080×1920 display that is x 1080, y 1280, measured from the
     * top-left because of START|TOP gravity.
     */
    private WindowManager.LayoutParams createLayoutParams(Context context) {
        Point screenSize = new Point();
        WindowManager windowManager = getWindowManager(context);
        // Display size in pixels, read only when the params are first built.
        windowManager.getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        WindowManager.LayoutParams floatParams = new WindowManager.LayoutParams();
        floatParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        floatParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the ball go to the
        // windows underneath.
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        floatParams.gravity = Gravity.START | Gravity.TOP;
        floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        int spX = AppPrefs.INSTANCE.getInt("SP_X", -1);
        int spY = AppPrefs.INSTANCE.getInt("SP_Y", -1);

        // A saved position is only used when both coordinates are present
        if (spX != -1 && spY != -1) {
            floatParams.x = spX;
            floatParams.y = spY;
        } else {
            floatParams.x = screenWidth;
            floatParams.y = screenHeight * 2 / 3;
        }

        return floatParams;
    }

    /**
     * Caches the WindowManager from the first context passed in; contexts passed later are not
     * used to fetch it again.
     */
    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * A view that was never created is skipped.
     */
    private void removeWindow(Context context, WindowView windowView) {
        if (windowView != null) {
            getWindowManager(context).removeView(windowView);
        }
    }

    /**
     * Applies the drawable to whichever views exist, using setBackground from JELLY_BEAN up and
     * setBackgroundDrawable below it; switchWindow calls this on a new view before adding it.
     */
    public void setBackground(Drawable drawable) {
        if (bigWindow != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                bigWindow.setBackground(drawable);
            } else {
                bigWindow.setBackgroundDrawable(drawable);
            }
        }

        if (smallWindow != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                smallWindow.setBackground(drawable);
            } else {
                smallWindow.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Stores the current mobile receive and transmit byte totals as the baseline; TrafficStats
     * returns UNSUPPORTED (-1) when the device cannot report them.
     */
    public void sampleTraffic() {
        lastMobileRx = TrafficStats.getMobileRxBytes();
        lastMobileTx = TrafficStats.getMobileTxBytes();

        TrafficStats.getTotalRxBytes();
        TrafficStats.getTotalTxBytes();
        TrafficStats.getTotalRxBytes();
        TrafficStats.getTotalTxBytes();
    }

    /**
     * formatSpeed treats both values as bytes per second.
     */
    public void updateSpeed(long txSpeed, long rxSpeed) {
        if (tvNetDown != null && tvNetUp != null) {
            updateVisibility();
            refreshLayout();
            tvNetUp.setText(formatSpeed(txSpeed));
            tvNetDown.setText(formatSpeed(rxSpeed));
        }
    }

    /**
     * Switches to M/s at 1 MiB: 2,097,152 gives "2M/s", while 500 gives "0K/s" because 500 / 1024
     * ≈ 0.49 rounds to 0.
     */
    private String formatSpeed(double speed) {
        if (speedFormat == null) {
            return "";
        }
        if (speed >= 1024 * 1024) {
            return speedFormat.format(speed / (1024 * 1024)) + "M/s";
        } else {
            return speedFormat.format(speed / 1024) + "K/s";
        }
    }

    /**
     * Only the small view follows the flag; GONE also removes it from layout.
     */
    private void updateVisibility() {
        if (smallWindow == null) {
            return;
        }
        if (visible) {
            smallWindow.setVisibility(View.VISIBLE);
        } else {
            smallWindow.setVisibility(View.GONE);
        }
    }

    /**
     * SP_BG true picks trans_bg, otherwise float_bg; Context.getDrawable exists from LOLLIPOP, so
     * older releases go through Resources.
     */
    private Drawable getBackground(Context context) {
        int bgRes;
        boolean transBgEnabled = AppPrefs.INSTANCE.getBoolean("SP_BG", false);
        if (transBgEnabled) {
            bgRes = R.drawable.trans_bg;
        } else {
            bgRes = R.drawable.float_bg;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(bgRes);
        }
        return context.getResources().getDrawable(bgRes);
    }

    /**
     * Moves the window by the finger's raw screen offset from the press point, added to the
     * position saved at ACTION_DOWN: window at (100,300), press at raw (500,800), move to raw
     * (530,760) gives offset (30,-40) and window (130,260). Returning false on DOWN leaves the
     * gesture to the view's own touch handling, so a click can still fire.
     */
    private void bindDragListener(final WindowManager windowManager, final Context context, final WindowView windowView, final int nextWindowType) {
        windowView.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0;
            float downY = 0;
            float moveX = 0;
            float moveY = 0;
            int startX, startY, downRawX, downRawY;
            long downTime = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        moveX = 0;
                        moveY = 0;
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        downX = event.getX();
                        downY = event.getY();
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = (int) event.getRawX() - downRawX;
                        int offsetY = (int) event.getRawY() - downRawY;

                        layoutParams.x = startX + offsetX;
                        layoutParams.y = startY + offsetY;

                        if (windowManager != null) {
                            windowManager.updateViewLayout(windowView, layoutParams);
                        }

                        // View-local distance summed over move events, compared against 20 on
                        // ACTION_UP.
                        moveX += Math.abs(event.getX() - downX);
                        moveY += Math.abs(event.getY() - downY);
                        downX = event.getX();
                        downY = event.getY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        long moveTime = System.currentTimeMillis() - downTime;
                        LogUtils.d("FloatWindowManager", "moveX = " + moveX + " moveY = " + moveY + " moveTime = " + moveTime);
                        // A gesture counts as a drag only if it lasted over 200 ms and summed more
                        // than 20 px on either axis; consuming UP then stops the click, while any
                        // shorter or smaller gesture returns false and clicks normally.
                        if (moveTime > 200 && (moveX > 20 || moveY > 20)) {
                            return true;
                        }
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Two ACTION_UP events less than 300 ms apart switch to nextWindowType, and the switching tap
     * does not update lastClickTime: ups at 0, 250 and 400 ms switch at 250, then 400 − 0 ≥ 300
     * records 400 as a new first tap.
     */
    private void bindDoubleTapToggle(final Context context, final WindowView windowView, final int nextWindowType) {
        windowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long duration = System.currentTimeMillis() - lastClickTime;
                    if (duration < 300) {
                        switchWindow(context, nextWindowType);
                        return true;
                    }
                    lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
