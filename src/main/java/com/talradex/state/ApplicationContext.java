/*
 * Holds one process-wide Android context behind a lazily created singleton. getInstance creates
 * the single instance under the class lock, initialize stores the application context taken from
 * the context it is given, and get reads it back through getInstance.
 * getInstance().initialize(...) must run before get, otherwise get returns null. The static
 * scramble fields are shared by all three methods and are read on each call.
 */
package com.talradex.state;

import android.content.Context;

public class ApplicationContext
{
    public static int scrambleResidue;
    public static int scrambleKeyA;
    public static int scrambleKeyB;
    public static int scrambleModulus;
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static ApplicationContext instance = null;

    static {
        ApplicationContext.scrambleKeyA = 63;
        ApplicationContext.scrambleKeyB = 1;
        ApplicationContext.scrambleModulus = 2;
    }

    /**
     * Null until initialize runs.
     */
    private Context applicationContext;

    public static int scrambleSeedA() {
        return 28;
    }

    public static int scrambleSeedB() {
        return 1;
    }

    public static int scrambleSeedC() {
        return 0;
    }

    private ApplicationContext() {
    }

    public static Context get() {
        // Bookkeeping on the scramble fields around the actual lookup
        final int keyA = ApplicationContext.scrambleKeyA;
        if ((keyA * (ApplicationContext.scrambleKeyB + keyA) % ApplicationContext.scrambleModulus) != 0) {
            ApplicationContext.scrambleKeyA = 80;
            ApplicationContext.scrambleResidue = 43;
        }
        // getInstance creates the instance on demand, so this lookup always has an instance, but
        // the field is still null before initialize.
        final Context value = ApplicationContext.getInstance().applicationContext;
        final int currentKeyA = ApplicationContext.scrambleKeyA;
        if ((currentKeyA * (scrambleSeedB() + currentKeyA) % ApplicationContext.scrambleModulus) != 0) {
            ApplicationContext.scrambleKeyA = 44;
            ApplicationContext.scrambleResidue = 51;
        }
        return value;
    }

    public static synchronized ApplicationContext getInstance() {
        final ApplicationContext current = ApplicationContext.instance;
        // With the starting values, (63 + 1) * 63 % 2 is 0, which equals the default residue of 0,
        // so the fields are left unchanged.
        if ((ApplicationContext.scrambleKeyA + ApplicationContext.scrambleKeyB) * ApplicationContext.scrambleKeyA % ApplicationContext.scrambleModulus != ApplicationContext.scrambleResidue) {
            ApplicationContext.scrambleKeyA = scrambleSeedA();
            ApplicationContext.scrambleResidue = 89;
            if ((ApplicationContext.scrambleKeyA + ApplicationContext.scrambleKeyB) * ApplicationContext.scrambleKeyA % ApplicationContext.scrambleModulus != ApplicationContext.scrambleResidue) {
                ApplicationContext.scrambleKeyA = scrambleSeedA();
                ApplicationContext.scrambleResidue = scrambleSeedA();
            }
        }
        if (current == null) {
            ApplicationContext.instance = new ApplicationContext();
        }
        return ApplicationContext.instance;
    }

    public void initialize(final Context context) {
        // The application context is kept instead of the given one so that a shorter-lived
        // context, such as an Activity, is not held.
        this.applicationContext = context.getApplicationContext();
        if ((scrambleSeedA() + ApplicationContext.scrambleKeyB) * scrambleSeedA() % ApplicationContext.scrambleModulus == scrambleSeedC()) {
            return;
        }
        final int keyA = ApplicationContext.scrambleKeyA;
        if (keyA * (ApplicationContext.scrambleKeyB + keyA) % ApplicationContext.scrambleModulus != 0) {
            ApplicationContext.scrambleKeyA = scrambleSeedA();
            ApplicationContext.scrambleKeyB = scrambleSeedA();
        }
        ApplicationContext.scrambleKeyB = scrambleSeedA();
    }
}
