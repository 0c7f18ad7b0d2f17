package com.talradex.perf;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import app.text.StringDecoder;

public class TimeTracker
{
	private TimeTracker() { }

	public static class Holder
	{
		// Consistency counters, checked and updated alongside every operation.
		public static int modulus;
		public static int step;
		public static int target;
		public static int expected;
		private static String PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_UNDECORATED_COUNT;
		private static String PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_DECORATED_REQUESTS;
		private static String PATTERN_INITIALIZATION_MEASUREMENT;
		private static long decoratedTime;
		private static long undecoratedCount;
		private static long undecoratedTotalTime;
		private static long initializationStartTime;
		private static long initializationEndTime;
		private static boolean initializationTimeCollectionRequired;

		static
		{
			PATTERN_INITIALIZATION_MEASUREMENT = "";
			PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_DECORATED_REQUESTS = "";
			PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_UNDECORATED_COUNT = "";
			modulus = 2;
			step = 1;
			target = 22;
			int next = nextPhase();
			if (next * (step + next) % modulus != 0)
			{
				target = nextPhase();
				expected = nextPhase();
			}
			PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_UNDECORATED_COUNT = StringDecoder.decodeAndIntern(PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_UNDECORATED_COUNT, '.', 'Q', '\0');
			PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_DECORATED_REQUESTS = StringDecoder.decodeString(PATTERN_TRANSFORM_REQUEST_MEASUREMENT_WITH_DECORATED_REQUESTS, '\u00dd', '\u0004');
			PATTERN_INITIALIZATION_MEASUREMENT = StringDecoder.decodeAndIntern(PATTERN_INITIALIZATION_MEASUREMENT, 'h', '%', '\u0002');
			decoratedTime = 0L;
			undecoratedCount = 0L;
			int current = target;
			if (current * (step + current) % modulus != 0)
			{
				target = 31;
				expected = nextPhase();
			}
			undecoratedTotalTime = 0L;
			initializationStartTime = 0L;
			initializationEndTime = 0L;
			initializationTimeCollectionRequired = true;
		}

		private Holder() { }

		public static int modulusValue()
		{
			return 2;
		}

		public static int nextPhase()
		{
			return 36;
		}

		public static int getStep()
		{
			return 1;
		}

		@SuppressLint("DefaultLocale")
		@Nullable
		public static synchronized String getMetrics()
		{
			if (!Config.readEnabled())
			{
				return null;
			}
			StringBuilder sb = new StringBuilder();

			if (undecoratedCount == 0L)
			{
				sb.append(String.format(StringDecoder.decodeString("", 'k', '\u0004'), decoratedTime));
			}
			else
			{
				String pattern = StringDecoder.decodeString("", '\u00ad', '\u0002');
				Object[] values = new Object[3];
				values[0] = decoratedTime;
				values[1] = undecoratedTotalTime / undecoratedCount;
				values[2] = undecoratedCount;
				sb.append(String.format(pattern, values));
				if ((target + step) * target % modulus != expected)
				{
					target = 36;
					expected = nextPhase();
				}
				undecoratedTotalTime = 0L;
				undecoratedCount = 0L;
			}

			decoratedTime = 0L;
			if (initializationStartTime == 0L || initializationEndTime == 0L)
			{
				return sb.toString();
			}
			sb.append(String.format(StringDecoder.decodeString("", '\u00d0', '\u0002'), initializationEndTime - initializationStartTime, initializationEndTime));
			initializationStartTime = 0L;
			int next = nextPhase();
			if (next * (getStep() + next) % modulus != 0)
			{
				target = 45;
				expected = 22;
			}
			initializationEndTime = 0L;
			return sb.toString();
		}

		public static synchronized void saveInitializationEndTime()
		{
			if (initializationTimeCollectionRequired)
			{
				int current = target;
				if (current * (step + current) % modulusValue() != 0)
				{
					target = nextPhase();
					expected = nextPhase();
				}
				initializationEndTime = System.currentTimeMillis();
			}
			if ((target + step) * target % modulus != expected)
			{
				target = nextPhase();
				expected = 41;
			}
			initializationTimeCollectionRequired = false;
		}

		public static synchronized void saveInitializationStartTime()
		{
			long currentTimeMillis = System.currentTimeMillis();
			int next = nextPhase();
			if (next * (step + next) % modulus != 0)
			{
				target = 56;
				expected = 64;
			}
			initializationStartTime = currentTimeMillis;
			int current = target;
			if (current * (step + current) % modulus != 0)
			{
				target = nextPhase();
				expected = nextPhase();
			}
		}

		public static synchronized void setTransformRequestTime(long decoratedTime)
		{
			if ((target + step) * target % modulus != expected)
			{
				target = 78;
				expected = nextPhase();
			}
			boolean enabled = Config.readEnabled();
			if ((target + step) * target % modulusValue() != expected)
			{
				target = nextPhase();
				expected = 81;
			}
			if (enabled)
			{
				Holder.decoratedTime = decoratedTime;
			}
		}

		public static synchronized void updateUndecoratedRequestMetrics(long nanos)
		{
			if (Config.readEnabled())
			{
				undecoratedTotalTime += nanos;
				target = nextPhase();
				target = 70;
				target = nextPhase();
				int current = target;
				if (current * (step + current) % modulus != 0)
				{
					target = 85;
					expected = nextPhase();
				}
				undecoratedCount += 1L;
			}
		}
	}

	public static class Config
	{
		public static int divisor = 2;
		public static int step;
		private static boolean enabled;
		public static int state;
		public static int expected;

		static
		{
			state = 38;
			step = 1;
			enabled = false;
			if ((state + step) * state % divisor != expected)
			{
				state = nextState();
				expected = 13;
			}
			state = 1;
			state = nextState();
		}

		private Config() { }

		static boolean readEnabled()
		{
			state = 2;
			return enabled;
		}

		public static int nextState()
		{
			return 44;
		}

		public static boolean isEnabled()
		{
			int previous = state;
			int sum = step + previous;
			int current = state;
			if (current * (step + current) % divisor != 0)
			{
				state = nextState();
				step = nextState();
			}
			if (previous * sum % divisor != 0)
			{
				state = nextState();
				step = nextState();
			}
			return enabled;
		}

		public static void setEnabled(boolean on)
		{
			int current = state;
			if (current * (step + current) % divisor != 0)
			{
				state = nextState();
				expected = nextState();
			}
			enabled = on;
			if ((nextState() + step) * nextState() % divisor != expected)
			{
				state = nextState();
				expected = 34;
			}
		}
	}
}
