/*
 * Mixes 16-bit little-endian PCM tracks: the first two are decoded to signed samples, scaled by
 * their volume multipliers, merged per sample with a formula that damps same-sign sums and then
 * clamped, and toByteArray packs the result back in the same byte order.
 */
package com.jd.lib.mediamaker.editer.video.mediacodec.audio;

public class AudioCodec {

        /**
         * @fun     混合
         * @param contentBytes 原始音频
         * @param audioBit     第一道音频的音量倍数
         * @param vocalBit     第二道音频的音量倍数
         * @return 混合后的音频，输入为空时返回null
         */
	public static byte[] normalizationMix(byte[][] contentBytes, int audioBit, int vocalBit) {

        if (contentBytes == null || contentBytes.length == 0) {
            return null;
        }

        //单道播放直接返回
        byte[] sourcesByte = contentBytes[0];
		// A single track is returned as the same array, so audioBit is not applied to it.
		if (contentBytes.length == 1) {
			return sourcesByte;
		}

        /**
        * byte转short（有符号-32768 到 32767）
        */
        short[][] bShortDst = new short[contentBytes.length][contentBytes[0].length/2];	//2 byte转1 short，即len减半
        // Only tracks 0 and 1 are decoded, each read with track 0's sample count.
        for(int i=0; i<2; i++) {

        	for(int j=0; j<contentBytes[0].length/2; j++) {

				// Byte 2j is the low byte and 2j+1 the high byte; the short cast restores the
				// sign.
				int n = (contentBytes[i][2 * j] & 0xff) | ((contentBytes[i][2 * j + 1] & 0xff) << 8);	//合成1short
				bShortDst[i][j] = (short) n;
        	}
        }

		//数据合成
        //调节音量
		short[] shoDst = new short[contentBytes[0].length/2];
        for (int j=0; j<contentBytes[0].length/2; j++) {

            int a = bShortDst[0][j] * audioBit;
            int v = bShortDst[1][j] * vocalBit;

            if (a < 0 && v < 0) {       //同为负数

				// For example, a = v = -16384 gives -32768 - (268435456 / -32768) = -24576 rather
				// than -32768.
				int av = (a + v) - (a * v / (-32768));          //-32768表示负数最大值
            	if (av > 32767) {
            		shoDst[j] = (short) 32767;
            	}
            	else if (av < -32768) {
            		shoDst[j] = (short) -32768;
            	}
            	else {
            		shoDst[j] = (short) av;
            	}
            }
            else if (a > 0 && v > 0) {  //同为正数

				// For example, a = v = 16384 gives 32768 - 8192 = 24576.
				int av = (a + v) - (a * v / 32767);
            	if (av > 32767) {
            		shoDst[j] = (short) 32767;
            	}
            	else if (av < -32768) {
            		shoDst[j] = (short) -32768;
            	}
            	else {
            		shoDst[j] = (short) av;
            	}
            }
            else {                      //一正一负

				// Opposite signs, or a zero sample, add plainly; the clamp still catches scaled
				// values beyond 16 bits.
				int av = a + v;
            	if (av > 32767) {
            		shoDst[j] = (short) 32767;
            	}
            	else if (av < -32768) {
            		shoDst[j] = (short) -32768;
            	}
            	else {
					shoDst[j] = (short) av;
				}
            }
        }

        //合成short转byte
        return toByteArray(shoDst);
	}

    /**
     * Sample i becomes byte 2i (low) and 2i+1 (high), the inverse of the decoding above.
     */
    public static byte[] toByteArray(short[] data) {
    	
        int size = data.length;
        byte[] buf=new byte[size<<1];
        
        for(int i=0; i < size; i++){
            int ii = i<<1;
            // Evaluates to a shift of 8, selecting the high byte.
            int byteNum = (2 - 1 - 0) >= 0 ? (2 - 1 - 0)*8 : 0;    //高八位
            buf[ii + 1] = (byte)((data[i] & (0xff << byteNum)) >> byteNum);
            byteNum = (2 - 1 - 1) >= 0 ? (2 - 1 - 1)*8 : 0;         //低八位
            buf[ii] = (byte)(data[i] & (0xff << byteNum));
        }
        return buf; 
    }
}
