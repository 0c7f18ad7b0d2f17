/*
 * Wraps a Device for display, exposing its alias, an ownership badge, an online-dependent tint and
 * a family-specific icon. Each getter resolves its drawable or color through the held Context on
 * every call rather than caching it. The isRemoving flag is independent state that callers set and
 * bound views observe. toString returns the alias, so components that render objects through
 * toString show the device name.
 */
package com.torvilor.readycloud.presentation.model;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.other.App;

/**
 * Real device contains a lot of information - more than needed in some UI elements. This is the
 * part of the device which is displayed in UI.
 */
public class DeviceVO {

    private final Device device;
    private final Context context;

    /**
     * Starts false; as an ObservableBoolean it notifies data-bound views whenever callers change
     * it.
     */
    public ObservableBoolean isRemoving = new ObservableBoolean();

    public DeviceVO(Context context, @NonNull Device device) {
        this.device = device;
        this.context = context;
    }

    public String getAlias() {
        return device.getAlias();
    }

    public Drawable getMark() {
        // Asks the app component's client about ownership on every call; only devices the client
        // does not own get the friend badge, owned ones return null so no badge is drawn.
        return !App.getComponent().readyCloudClient().isOwned(device) ?
                context.getResources().getDrawable(R.drawable.ic_friend) : null;
    }

    @ColorInt
    public int getTint() {
        // Online devices resolve to rc_dark_gray and offline devices to rc_gray, so the tint flips
        // whenever the device's online state changes between calls.
        return context.getResources().getColor(device.isOnline() ? R.color.rc_dark_gray : R.color.rc_gray);
    }

    public Drawable getIcon() {

        int iconId;
        // Router_Default deliberately falls through to the R_7000 icon, and any family not listed
        // here, including new ones, gets the ic_readynas_nv_v2 icon from the default branch.
        switch (device.getFamily()) {

            case Router_Default:
            case R_7000:
                iconId = R.drawable.ic_r7000;
                break;

            case R_8500:
                iconId = R.drawable.ic_r8500;
                break;

            case R_7500:
                iconId = R.drawable.ic_r7500;
                break;

            case R_8000:
                iconId = R.drawable.ic_r8000;
                break;

            case R_9000:
                iconId = R.drawable.ic_r9000;
                break;

            case R_6300V2:
                iconId = R.drawable.ic_r6300v2;
                break;

            case R_9500:
                iconId = R.drawable.ic_r9500;
                break;

            case ReadyNAS_2120:
                iconId = R.drawable.ic_readynas_2120;
                break;

            case ReadyNAS_2312:
                iconId = R.drawable.ic_readynas_2312;
                break;

            case ReadyNAS_316:
                iconId = R.drawable.ic_readynas_r6;
                break;

            case ReadyNAS_3220:
                iconId = R.drawable.ic_readynas_3200;
                break;

            case ReadyNAS_4360:
                iconId = R.drawable.ic_readynas_4360;
                break;

            case ReadyNAS_526:
                iconId = R.drawable.ic_readynas_526;
                break;

            case ReadyNAS_102:
                iconId = R.drawable.ic_readynas_ultra;
                break;

            case ReadyNAS_Pro6:
                iconId = R.drawable.ic_readynas_pro;
                break;

            case ReadyNAS_Folio_S2000:
                iconId = R.drawable.ic_readynas_folio_s2000;
                break;

            default:
                iconId = R.drawable.ic_readynas_nv_v2;
                break;
        }

        // Unlike getMark and getTint, this uses Context.getDrawable, which the platform provides
        // from API level 21.
        return context.getDrawable(iconId);

    }

    @NonNull
    public Device getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return getAlias();
    }

}
