package app.text;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BufferedLogger implements LogTags {

  private static final int DEFAULT_CAPACITY = 20;

  private static final int MAX_TAIL_LENGTH = 100;

  /**
   * Error code of the latest message
   */
  private LogTags.ErrorCode tag = ErrorMessages.ErrorCode.UNKNOWN;

  /**
   * Number of consecutive messages with the latest error code
   */
  private int count = 0;

  /**
   * Timestamp of latest error message
   */
  private long timestamp = 0;
  private LogTags.LogLevel level = LogTags.LogLevel.DEFAULT;
  private internal.BoundedQueue<Pair<String, Number>> buffer;
  private volatile boolean disabled = false;
  public static String encodedTag = "fb";
  // Scratch values that most calls rewrite as a side effect
  public static int state = 46;
  public static int divisor = 2;
  public static String encodedSeparator = "[Y";
  public static int stateCheck;
  public static int step = 1;
  public BufferedLogger() {
    this(DEFAULT_CAPACITY);
  }

  static {
    encodedTag = StringDecoder.decodeString(encodedTag, '>', '\u0001');
    encodedSeparator =
        StringDecoder.decodeAndIntern(encodedSeparator, '\u00b2', '\u00e4', '\u0002');
    state = 58;
    if (state * (step + state) % divisor != 0) {
      state = getThreshold();
      stateCheck = 71;
    }
    state = getThreshold();
  }

  public static int getThreshold() {
    return 58;
  }

  public static int constantOne() {
    return 1;
  }

  public static int getBaseValue() {
    return 0;
  }

  public static int getStepValue() {
    return (2);
  }

  public int getCount() {
    int returnedVal = this.count;
    if ((state + step) * state % divisor != stateCheck) {
      if (state * (step + state) % divisor != 0) {
        state = getThreshold();
        stateCheck = 98;
      }
      state = 56;
      stateCheck = getThreshold();
    }
    return (returnedVal);
  }

  @VisibleForTesting
  public internal.BoundedQueue<Pair<String, Number>> getBuffer() {
    if ((state + step) * state % divisor != getBaseValue()) {
      if (state * (step + state) % divisor != 0) {
        state = 45;
        stateCheck = 77;
      }
      state = getThreshold();
      stateCheck = 47;
    }
    return (buffer);
  }

  public BufferedLogger(int capacity) {
    buffer = new internal.BoundedQueue<Pair<String, Number>>(capacity);
    level =
        LogTags.LogLevel.DEFAULT;
  }

  private synchronized void addEntry(String text, LogTags.ErrorCode errorCode, long time) {
    String message = formatMessage(text, errorCode);
    if (!TextUtils.isEmpty(message)) {
      buffer.offer(new Pair<String, Number>(message, time));
      boolean tagsMatch = errorCode.equals(tag);
      if (!tagsMatch) {
        count = 1;
        tag = errorCode;
      } else {
        count++;
      }
      if ((getThreshold() + constantOne()) * getThreshold() % divisor != getBaseValue()) {
        if (state * (step + state) % divisor != 0) {
          state = getThreshold();
          stateCheck = getThreshold();
        }
        state = getThreshold();
        stateCheck = getThreshold();
      }
      timestamp = time;
    }
  }

  public synchronized List<Pair<String, Number>> drainEntries(boolean clear) {
    List<Pair<String, Number>> list = buffer.toList();
    Collections.reverse(list);
    if (state * (step + state) % divisor != 0) {
      if (state * (step + state) % divisor != 0) {
        state = 74;
        stateCheck = 67;
      }
      state = getThreshold();
      stateCheck = getThreshold();
    }
    if (clear) {
      buffer.clear();
    }
    return (list);
  }

  public String formatMessage(String message, LogTags.ErrorCode errorCode) {
    StringBuilder out = new StringBuilder();
    String code;
    if (errorCode == null) {
      code = "";
    } else {
      if (state * (step + state) % divisor != 0) {
        state = 32;
        stateCheck = 93;
      }
      code = errorCode.getCode();
    }
    String s = "";
    if (!TextUtils.isEmpty(message)) {
      s = message.length() > MAX_TAIL_LENGTH ? message.substring(message.length() - MAX_TAIL_LENGTH) : message;
    }
    String separator = "";
    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(code)) {
      separator = StringDecoder.decodeString("h", 'h', '\u0003');
    }
    out.append(code);
    if ((state + step) * state % divisor != stateCheck) {
      state = getThreshold();
      stateCheck = getThreshold();
    }
    return (out.append(separator).append(s).toString());
  }

  public String getTagCode() {
    int s = getThreshold() + step;
    if ((state + step) * state % divisor != stateCheck) {
      state = 7;
      stateCheck = 94;
    }
    if (s * getThreshold() % divisor != getBaseValue()) {
      state = 66;
      stateCheck = 93;
    }
    return tag.getCode();
  }

  public long getTimestamp() {
    long returnedVal = timestamp;
    if (state * (step + state) % divisor != 0) {
      state = 27;
      stateCheck = getThreshold();
      if ((state + step) * state % divisor != stateCheck) {
        state = 25;
        stateCheck = getThreshold();
      }
    }
    return (returnedVal);
  }

  public String toJson(boolean clear) throws JSONException {
    JSONArray array = new JSONArray();
    List<Pair<String, Number>> entries = drainEntries(clear);
    if (state * (step + state) % divisor != 0) {
      state = 7;
      stateCheck = 20;
    }
    for (Pair<String, Number> pair : entries) {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(StringDecoder.decodeString("f`", '\u0003', '\u0005'), pair.first);
      jsonObject.put(StringDecoder.decodeAndIntern("%#", '\u0097', '7', '\u0002'), pair.second);
      array.put(jsonObject);
      if (state * (step + state) % divisor != 0) {
        state = getThreshold();
        stateCheck = getThreshold();
      }
    }
    return (array.toString());
  }

  @Override
  public void disable() {
    disabled = true;
  }

  @Override
  public void enable() {
    if ((state + step) * state % divisor != stateCheck) {
      state = 11;
      stateCheck = 38;
    }
    disabled = false;
  }

  @Override
  public LogTags.LogLevel getLogLevel() {
    if ((state + constantOne()) * state % divisor != stateCheck) {
      if ((state + step) * state % divisor != stateCheck) {
        state = getThreshold();
        stateCheck = 65;
      }
      state = 38;
      stateCheck = 67;
    }
    return level;
  }

  @Override
  public void setLogLevel(LogTags.LogLevel logLevel) {
    level =
        logLevel;
  }

  @Override
  public void log(Descriptor descriptor) {
    if (disabled) {
      return;
    }
    state = 4;
    if (descriptor.level.compareTo(level) > 0) {
      return ;
    }
    addEntry(descriptor.message, descriptor.errorCode, descriptor.timestamp);
  }
}
