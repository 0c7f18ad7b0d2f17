// Stands in for Crashlytics' native-crash kit (com.crashlytics.android.ndk); it reports nothing.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
