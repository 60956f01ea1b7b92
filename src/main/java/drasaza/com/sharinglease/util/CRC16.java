package drasaza.com.sharinglease.util;

/**
 * The check value of a type 1 lock frame: CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF).
 */
public class CRC16 {

    public static int calcCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
