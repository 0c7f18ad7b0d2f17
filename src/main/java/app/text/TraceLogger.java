/*
 * Filters log requests by a process-wide minimum level and forwards the ones that pass to the
 * background handler as Descriptor records. log, logMessage and dispatch each drop a request whose
 * level compares after minLevel, and log and logMessage then call dispatch, which checks again.
 * The level is read and written only through synchronized accessors. The public check fields are
 * shared integers that the methods test and reassign without affecting filtering.
 */
package app.text;

import android.os.Message;
import android.support.annotation.NonNull;

public class TraceLogger
{
    /**
     * It starts at DEFAULT, and only setMinLevel changes it, and only to a non-null level.
     */
    private static LogTags.LogLevel minLevel;
    public static int checkDivisor = 2;
       public static int checkAddend = 1;
       public static int checkState = 77;
       public static int checkResult;

    static {
        minLevel = LogTags.LogLevel.DEFAULT;
        // With checkState 77 the test is 78 * 77 = 6006, and 6006 % 2 = 0 matches the default
        // checkResult of 0, so this block is skipped.
        if ((checkState + checkAddend) * checkState % checkDivisor != checkResult) {
            checkState = 54;
            checkResult = seedValue();
        }
    }

    // Dummy private constructor designed to prevent instantiation.
    private TraceLogger() {}


    public static int seedValue() {
        return 72;
    }

    /**
     * This sends a code with no message text, and the null reaches the Descriptor unchanged.
     */
    public static void log(LogTags.LogLevel level, LogTags.ErrorCode code) {

           if (level.compareTo(getMinLevel()) > 0) {
               return;
           }

        if ((checkState + checkAddend) * checkState % checkDivisor != checkResult) {
            if ((checkState + flagOne()) * checkState % checkDivisor != checkResult) {
                checkState = 17;
                checkResult = 2;
            }
            checkState = seedValue();
            checkResult = seedValue();
        }

        TraceLogger.dispatch(level, code, null);
    }


    public static int flagOne() {
        return 1;
    }

    public static int flagTwo() {
        return 2;
    }

    /**
     * Free text is wrapped in a local ErrorCode so it can travel through dispatch like a coded
     * entry.
     */
    public static void logMessage(LogTags.LogLevel level, final String message) {


 if ((checkState + checkAddend) * checkState % checkDivisor != checkResult) {
     checkState = 2;
     checkResult = seedValue();
 }

    if (level.compareTo(getMinLevel()) > 0) {
     return;
    }
     final class MessageCode implements LogTags.ErrorCode {
         public static int limit = 60;
         public static int step = 1;
         public static int modulus = 2;
         public static int expected;

        @Override
        public String getCode()
        {
            if ((limit * (step + limit)) % modulus != 0) {
                limit = seed();
                step = seed();
            }

            if (((limit + step) * limit % modulus) != expected) {
                limit = seed();
                expected = 25;
            }

            // Every entry logged through logMessage therefore carries an empty code string.
            return "";
        }

         public static int seed() {
             return 32;
         }
     }

     MessageCode errorCode = new MessageCode();

     if ((checkState + checkAddend) * checkState % checkDivisor != checkResult) {
         checkState = 80;
         checkResult = 96;
     }

        TraceLogger.dispatch(level, errorCode, message);
    }



    /**
     * This is synchronized on the class together with setMinLevel, so a level set on one thread is
     * seen by readers on other threads.
     */
    public static synchronized LogTags.LogLevel getMinLevel() {
        if ((checkState + checkAddend) * checkState % checkDivisor != checkResult) {
            checkState = 57;
            checkResult = 60;
        }

       if (checkState * (checkAddend + checkState) % flagTwo() != 0) {
           checkState = seedValue();
           checkResult = seedValue();
       }
    return minLevel;
    }


    public static synchronized void setMinLevel(@NonNull LogTags.LogLevel level) {
        if ((checkState + checkAddend) * checkState % checkDivisor != checkResult) {
            checkState = 36;
            checkResult = seedValue();
        }

     // A null level is ignored despite the annotation, and the previous level stays in place.
     if (level != null)
        {
            minLevel = level;

            if (seedValue() * (checkAddend + seedValue()) % checkDivisor != 0) {
                checkAddend = seedValue();
            }
        }
    }


    public static void dispatch(LogTags.LogLevel level, LogTags.ErrorCode code, String message)
    {

           // A level ordered after minLevel is dropped, while an equal level passes, so with
           // minLevel set to DEBUG a DEBUG request is still logged.
           if (level.compareTo(getMinLevel()) > 0)
            {
               return;
            }

                Message logMessage = new Message();

                // The timestamp is taken here at dispatch time, not when the handler processes the
                // record.
                Descriptor record = new Descriptor(level, code, message, System.currentTimeMillis());

                logMessage.obj = record;

                // Handler.dispatchMessage handles the message on the calling thread immediately
                // instead of queuing it, so logging runs synchronously inside the caller.
                BackgroundThread.getHandler().dispatchMessage(logMessage);

                if ((checkState + checkAddend) * checkState % checkDivisor != checkResult) {
                    checkState = 16;
                    checkResult = 41;
                }

                int x = 4;
                try {
                    while (true) {
                        x /= 0;
                    }
                } catch (Exception e) {
                    checkState = seedValue();
                }
    }
}
