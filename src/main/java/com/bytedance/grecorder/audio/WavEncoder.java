package com.bytedance.grecorder.audio;

/**
 * @Description 为 byte[] 音频数据加上 WAV 文件头
 */
public class WavEncoder {
  /**
   * Create a new WAV audio (RIFF) buffer containing the provided bytes representing sound data.
   * @param audioData Bytes representing sound data.
   * @param numChannels 1 = Mono, 2 = Stereo
   * @param sampleRate Audio sample rate (typically 44100, 16000, or 8000)
   * @param bitsPerSample 8 or 16 bits
   * @return A WAV buffer in RIFF format representing the input bytes
   */
  public static byte[] wrapWavData(byte[] audioData, int numChannels, int sampleRate, int bitsPerSample) {
    // 44 is the fixed header length written by createWavHeader.
    byte[] wav = new byte[audioData.length + 44];

    byte[] header = createWavHeader(audioData.length, numChannels, sampleRate, bitsPerSample);

    System.arraycopy(header, 0, wav, 0, header.length);
    System.arraycopy(audioData, 0, wav, header.length, audioData.length);
    return wav;
  }

  /**
   * Create a WAV header for sound data.
   * @param audioDataLen Length in bytes of the sound data.
   * @param numChannels 1 = Mono, 2 = Stereo
   * @param sampleRate Audio sample rate (typically 44100, 16000, or 8000)
   * @param bitsPerSample 8 or 16 bits
   * @return WAV header for the input data
   */
  public static byte[] createWavHeader(int audioDataLen, int numChannels, int sampleRate, int bitsPerSample) {
    // Every multi-byte field is little-endian, low byte first.
    byte[] wavHeader = new byte[44];

    wavHeader[0] = 'R';  // RIFF/WAVE header
    wavHeader[1] = 'I';
    wavHeader[2] = 'F';
    wavHeader[3] = 'F';
    // RIFF size excludes the 8 bytes of the 'RIFF' tag and this field; e.g. 1000 data bytes give
    // 1036.
    wavHeader[4] = (byte) ((audioDataLen + 44 - 8) & 0xff);  // how big is the rest of this file?
    wavHeader[5] = (byte) (((audioDataLen + 44 - 8) >> 8) & 0xff);
    wavHeader[6] = (byte) (((audioDataLen + 44 - 8) >> 16) & 0xff);
    wavHeader[7] = (byte) (((audioDataLen + 44 - 8) >> 24) & 0xff);
    wavHeader[8] = 'W';  // WAVE
    wavHeader[9] = 'A';
    wavHeader[10] = 'V';
    wavHeader[11] = 'E';

    wavHeader[12] = 'f';  // 'fmt ' chunk
    wavHeader[13] = 'm';
    wavHeader[14] = 't';
    wavHeader[15] = ' ';
    wavHeader[16] = 16;  // 4 bytes: size of 'fmt ' chunk
    wavHeader[17] = 0;
    wavHeader[18] = 0;
    wavHeader[19] = 0;
    wavHeader[20] = 1;  // format = 1 for PCM
    wavHeader[21] = 0;
    wavHeader[22] = (byte) numChannels;  // number of channels
    wavHeader[23] = 0;
    wavHeader[24] = (byte) (sampleRate & 0xff);
    wavHeader[25] = (byte) ((sampleRate >> 8) & 0xff);
    wavHeader[26] = (byte) ((sampleRate >> 16) & 0xff);
    wavHeader[27] = (byte) ((sampleRate >> 24) & 0xff);
    // e.g. 44100 Hz, stereo, 16-bit gives 44100*2*2 = 176400 bytes per second.
    int byteRate = sampleRate * numChannels * bitsPerSample / 8;
    wavHeader[28] = (byte) (byteRate & 0xff);
    wavHeader[29] = (byte) ((byteRate >> 8) & 0xff);
    wavHeader[30] = (byte) ((byteRate >> 16) & 0xff);
    wavHeader[31] = (byte) ((byteRate >> 24) & 0xff);
    // Bytes per sample frame across all channels; stereo 16-bit gives 4.
    int blockAlign = numChannels * bitsPerSample / 8;
    wavHeader[32] = (byte) blockAlign;  // block align
    wavHeader[33] = 0;
    wavHeader[34] = (byte) bitsPerSample;  // bits per sample
    wavHeader[35] = 0;
    wavHeader[36] = 'd';
    wavHeader[37] = 'a';
    wavHeader[38] = 't';
    wavHeader[39] = 'a';
    wavHeader[40] = (byte) (audioDataLen & 0xff);  // how big is this data chunk
    wavHeader[41] = (byte) ((audioDataLen >> 8) & 0xff);
    wavHeader[42] = (byte) ((audioDataLen >> 16) & 0xff);
    wavHeader[43] = (byte) ((audioDataLen >> 24) & 0xff);

    return wavHeader;
  }

}
