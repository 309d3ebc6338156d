/*
 * Splits a reader buffer into per-track byte copies, lengths and strings held in public fields,
 * and offers helpers that pull a name, card number and expiry date out of track bytes and expand
 * BCD digits. GetTrackData fills the track fields, while GetCardFromTrack fills CardNo and ExpDate
 * from arrays the caller passes in. Fields are overwritten only for tracks that are present, so a
 * reused instance keeps values from an earlier call for absent tracks.
 */
package A90Card;

import com.melmerio.trans.api.Itwell;
import com.melmerio.utils.ByteUtils;

public class MSR {
    public String track1_str;
    public String track2_str;
    public String track3_str;
    public byte[] CardNo;
    public byte[] ExpDate;
    public byte[] track1_bcd;
    public byte[] track2_bcd;
    public byte[] track3_bcd;
    public int track1Len;
    public int track2Len;
    public int track3Len;

    public MSR() {
        this.track1_str = "";
        this.track2_str = "";
        this.track3_str = "";
        this.CardNo = new byte[20];
        this.ExpDate = new byte[4];
        this.track1_bcd = new byte[256];
        this.track2_bcd = new byte[256];
        this.track3_bcd = new byte[256];
        this.track1Len = 0;
        this.track2Len = 0;
        this.track3Len = 0;
    }

    // Layout: [len2][track2...][len3][track3...][len1][track1...]
    public int GetTrackData(byte[] trackData) {
        // A zero track 2 length counts as failure (1); an empty array throws instead.
        if (trackData[0] == 0) {
            return 1;
        }
        // Masking reads the length as unsigned 0..255, so it always fits the 256-byte buffers and
        // isWithin mainly guards the source end.
        int len = trackData[0] & 0xFF;
        if (!isWithin(trackData, 1, len, this.track2_bcd)) {
            return 1;
        }
        ByteUtils.memcpy(this.track2_bcd, 0, trackData, 1, len);
        this.track2Len = len;
        int offset = len;
        this.track2_str = byteArrayToHexStr(this.track2_bcd, this.track2Len);
        // offset first points at the last copied byte, then moves to the next length byte: with
        // len 3, data sits at 1..3 and the track 3 length is read at 4.
        offset++;
        // Returning 1 here still leaves track 2 fields filled.
        if (offset >= trackData.length) {
            return 1;
        }
        len = trackData[offset] & 0xFF;
        if (len != 0) {
            if (!isWithin(trackData, offset + 1, len, this.track3_bcd)) {
                return 1;
            }
            ByteUtils.memcpy(this.track3_bcd, 0, trackData, offset + 1, len);
            this.track3Len = len;
            offset += len;
            // Tracks 3 and 1 become text in the default charset, whereas track 2 becomes hex.
            this.track3_str = new String(this.track3_bcd, 0, this.track3Len);
        }
        offset++;
        if (offset >= trackData.length) {
            return 1;
        }
        len = trackData[offset] & 0xFF;
        if (len != 0) {
            if (!isWithin(trackData, offset + 1, len, this.track1_bcd)) {
                return 1;
            }
            ByteUtils.memcpy(this.track1_bcd, 0, trackData, offset + 1, len);
            this.track1Len = len;
            this.track1_str = new String(this.track1_bcd, 0, this.track1Len);
        }
        return 0;
    }

    private static boolean isWithin(byte[] src, int start, int len, byte[] dest) {
        return start >= 0 && len >= 0 && start + len <= src.length && len <= dest.length;
    }

    /**
     * length must not exceed data.length; each byte gives two hex characters, high nibble first,
     * so 0x3D becomes "3D".
     */
    public String byteArrayToHexStr(byte[] data, int length) {
        if (data == null) {
            return null;
        }
        int n0;
        char[] buffer = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[(length * 2)];
        int i = 0;
        while (i < length) {
            n0 = (data[i] & 255);
            chars[i * 2] = buffer[n0>>>4];
            chars[i * 2 + 1] = buffer[n0&15 ];
            ++i;
        }
        return new String(chars);
    }

    /**
     * Copies from after the first '~' up to and including the next '~', or the first 20 bytes,
     * into name; returns -1 when there is no '~'. With "B1~DOE/J~X", name gets "DOE/J~".
     */
    public int GetNameFromTrack1(byte[] track1, byte[] name) {
        byte[] buffer;
        int index = 0;
        int result = 0;
        while(true) {
            if(track1.length <= index) {
                buffer = null;
                break;
            }

            if(track1[index] == '~') {
                buffer = new byte[track1.length - index - 1];
                System.arraycopy(track1, index + 1, buffer, 0, track1.length - index - 1);
                result = 1;
                break;
            }

            ++index;
        }

        if(result == 0) {
            return -1;
        }

        result = 0;
        while(true) {
            if(buffer.length <= result) {
                break;
            }

            if(buffer[result] == '~') {
                System.arraycopy(buffer, 0, name, 0, result + 1);
                break;
            }
            else {
                // At index 19, 20 bytes are copied, so name needs at least that size; a shorter
                // tail without a closing '~' copies nothing.
                if(result >= 19) {
                    System.arraycopy(buffer, 0, name, 0, result + 1);
                    break;
                }
            }

            ++result;
        }

        // Strip '@' characters from the name
        index = 0;
        result = 0;
        int length = name.length;
        // Compacts name in place without '@' and zero-fills the freed tail.
        for(; index < length; ++index) {
            if(name[index] != '@') {
                name[result] = name[index];
                ++result;
            }
            else {
                name[index] = 0;
            }
        }
        while (result < length) {
            name[result++] = 0;
        }

        return 0;
    }

    public int GetCardFromTrack(byte[] track2, byte[] track3) {
        // These writes need track2 of at least 38 bytes and track3 of at least 105.
        track2[37] = ((byte) 0);
        track3[104] = ((byte) 0);
        int index = 0;
        if(track2.length != 0) {
            while(track2[index] != '=') {
                if(index <= 19) {
                    ++index;
                    continue;
                }
                return 12;
            }

            // The number before '=' must be 13–19 bytes, and the 4 bytes after it become ExpDate;
            // a 16-digit number puts '=' at 16 and the date at 17..20. Return 12 marks a bad
            // format.
            if((index >= 13) && (index <= 19)) {
                ByteUtils.memcpy(this.CardNo, 0, track2, 0, index);
                ByteUtils.memcpy(this.ExpDate, 0, track2, index + 1, 4);
                return 0;
            }

            return 12;
        }

        if(track3.length == 0) {
            return 0;
        }

        while(track3[index] != '=') {
            if(index <= 21) {
                ++index;
                continue;
            }
            return 12;
        }

        if((index < 15) || (index > 21)) {
            return 12;
        }

        // On track 3 the two leading bytes are skipped and the number is zero-terminated: '=' at
        // 18 gives 16 bytes from index 2.
        ByteUtils.memcpy(this.CardNo, 0, track3, 2, index - 2);
        this.CardNo[index - 2] = ((byte) 0);
        return 0;
    }

    /**
     * Each source byte yields two nibbles, high first, each passed through Itwell.aabcd_to_asc; an
     * odd len takes only the high nibble of the last byte.
     */
    public void FormBcdToAsc(byte[] dest, byte[] src, int len) {
        int index = 0;
        int i = 0;
        while (i < len / 2) {
            dest[index] = (byte) ((src[i] & 240) >> 4);
            dest[index] = Itwell.aabcd_to_asc(dest[index]);
            index += 1;
            dest[index] = (byte) (src[i] & 15);
            dest[index] = Itwell.aabcd_to_asc(dest[index]);
            index += 1;
            i += 1;
        }
        if (len % 2 != 0) {
            dest[index] = (byte) ((src[i] & 240) >> 4);
            dest[index] = Itwell.aabcd_to_asc(dest[index]);
        }
    }
}
