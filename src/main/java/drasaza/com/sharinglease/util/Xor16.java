package drasaza.com.sharinglease.util;

/**
 * The scrambling of a type 1 lock frame, given as hex text. The frame is
 * FE | RAND | 00 00 00 01 | KEY | CMD | LEN | payload, where RAND is the seed plus 0x32 and every
 * byte from index {@code from} on is XOR-ed with the seed. The same call scrambles and unscrambles.
 */
public class Xor16 {

    public static String changeCode(String hex, String seedHex, int from) {
        byte[] bytes = HexUtils.hexStringToBytes(hex);
        int seed = Integer.parseInt(seedHex, 16) & 0xff;
        bytes[1] = (byte) (seed + 0x32);
        for (int i = from; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ seed);
        }
        return HexUtils.bytesToHexString(bytes);
    }
}
