/*
 * Splits command text into pieces, with delimiter characters held as encoded constants that are
 * decoded on first use. splitArguments breaks on one separator character and tokenize breaks on
 * whitespace. Both skip splitting inside a region switched on and off by a toggle character, and
 * while a depth counter, raised and lowered by two other characters, is non-zero. Parsing runs
 * only when BnmsrCommandSystem.getState() returns 0. A static paused flag with its accessors is
 * kept alongside.
 */
package gq.arcstudio.bnmsr.commands;

import java.util.ArrayList;
import java.util.List;

public class CommandArgs {
	private static boolean paused;
	private static final long[] values;
	private static final Integer[] cache;

	static {
		try {
			long key = 3763198248544185099L;
			// Seven longs come from the two strings below, eight bytes each, and cache has the
			// same length so any decoded index fits both arrays.
			long[] decoded = new long[7];
			setPaused(false);
			int index = 0;
			String data = "^\220\036\236\362k\234\247tP;\314\202p7!`Y\007\353@\227\006\353\030\343\220\03380\315\"";
			int length = "^\220\036\236\362k\234\247tP;\314\202p7!`Y\007\353@\227\006\353\030\343\220\03380\315\"".length();
			int offset = 0;
			boolean secondPart = false;
			// every 8-byte chunk of the encoded data becomes one long, xored with the key
			while (true) {
				int start = offset;
				offset += 8;
				byte[] chunk = data.substring(start, offset).getBytes("ISO-8859-1");
				// Packs the chunk big-endian: byte 0 is the most significant, and masking with 255
				// stops sign extension of negative bytes.
				long packed = ((long) chunk[0] & 255L) << 56 | ((long) chunk[1] & 255L) << 48 | ((long) chunk[2] & 255L) << 40
						| ((long) chunk[3] & 255L) << 32 | ((long) chunk[4] & 255L) << 24 | ((long) chunk[5] & 255L) << 16
						| ((long) chunk[6] & 255L) << 8 | (long) chunk[7] & 255L;
				decoded[index++] = packed ^ key;
				// After the first string is used up, decoding moves to the second string and stops
				// once that one is used up too.
				if (offset >= length) {
					if (secondPart) {
						break;
					}
					data = "G(\241\033\251\265\005.%]r3\342\243\365Z\031\n\206\227(\037 \210";
					length = "G(\241\033\251\265\005.%]r3\342\243\365Z\031\n\206\227(\037 \210".length();
					offset = 0;
					secondPart = true;
				}
			}
			values = decoded;
			cache = new Integer[7];
		} catch (Throwable thrown) {
			// Rethrows any failure unchecked, so class initialization fails.
			throw sneakyThrow(thrown);
		}
	}

	public static List<String> splitArguments(String input) {
		int flowState = BnmsrCommandSystem.getState();
		List<String> args = new ArrayList<>();
		if (flowState == 0 && input == null) {
			return args;
		}
		// a non-zero flow state skips parsing altogether
		if (input.isEmpty() || flowState != 0) {
			return args;
		}
		int depth = 0;
		boolean toggled = false;
		StringBuilder current = new StringBuilder();
		input = input.trim();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// The toggle character is appended to the current piece like any other non-separator
			// character, so it stays in the output.
			if (c == decodeConstant(19051, 4641428988632833032L)) {
				toggled = !toggled;
			}
			if (!toggled) {
				if (c == decodeConstant(2157, 1253376106090389002L)) {
					++depth;
				} else if (c == decodeConstant(23994, 3256971459645803486L)) {
					--depth;
				}
			}
			// A separator splits only at depth exactly 0 outside a toggled region and is itself
			// dropped, so consecutive separators yield no empty pieces.
			if (c == decodeConstant(31675, 6080025751498665435L) && depth == 0 && !toggled) {
				if (current.length() > 0) {
					args.add(current.toString().trim());
					current = new StringBuilder();
				}
			} else {
				current.append(c);
			}
		}
		if (current.length() > 0) {
			args.add(current.toString().trim());
		}
		return args;
	}

	public static List<String> tokenize(String command) {
		int flowState = BnmsrCommandSystem.getState();
		List<String> parts = new ArrayList<>();
		if (flowState == 0 && command == null) {
			return parts;
		}
		// a non-zero flow state skips parsing altogether
		if (command.isEmpty() || flowState != 0) {
			return parts;
		}
		StringBuilder current = new StringBuilder();
		int depth = 0;
		boolean toggled = false;
		for (int k = 0; k < command.length(); k++) {
			char c = command.charAt(k);
			if (c == decodeConstant(12394, 3231896530309473803L)) {
				toggled = !toggled;
			}
			if (!toggled) {
				if (c == decodeConstant(30744, 8291463114607308414L)) {
					++depth;
				} else if (c == decodeConstant(24979, 7685830647125030897L)) {
					--depth;
				}
			}
			// Unlike splitArguments, the input and pieces are not trimmed, since whitespace at
			// depth 0 already ends a piece.
			if (Character.isWhitespace(c) && depth == 0 && !toggled) {
				if (current.length() > 0) {
					parts.add(current.toString());
					current = new StringBuilder();
				}
			} else {
				current.append(c);
			}
		}
		if (current.length() > 0) {
			parts.add(current.toString());
		}
		return parts;
	}

	public static void setPaused(boolean state) {
		paused = state;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean isRunning() {
		return !isPaused();
	}

	// Decodes and caches an int constant from the table built in the static initializer.
	private static int decodeConstant(int id, long key) {
		// The id, the low 15 bits of the key and a fixed mask give the table slot, and the low 32
		// bits of the slot's value xored with the key are cached there.
		int index = id ^ (int) (key & 0x7fffL) ^ 0x5662;
		if (cache[index] == null) {
			cache[index] = (int) (values[index] ^ key);
		}
		return cache[index];
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
