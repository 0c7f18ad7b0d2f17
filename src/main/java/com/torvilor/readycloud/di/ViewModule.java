/*
 * Declares two singleton view helpers: a Localizer built as AndroidLocalizer from the injected
 * Android Context, and a Base64Helper backed by AndroidBase64Helper. A component with singleton
 * scope creates each at most once.
 */
package com.torvilor.readycloud.di;

import android.content.Context;

import com.torvilor.readycloud.other.utils.AndroidBase64Helper;
import com.torvilor.readycloud.other.utils.AndroidLocalizer;
import com.torvilor.readycloud.other.utils.Base64Helper;
import com.torvilor.readycloud.other.utils.Localizer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ViewModule {

    @Provides
    @Singleton
    Localizer providesLocalizer(Context context) {
        return new AndroidLocalizer(context);
    }

    @Provides
    @Singleton
    Base64Helper providesBase64Encoder() {
        return new AndroidBase64Helper();
    }
}
