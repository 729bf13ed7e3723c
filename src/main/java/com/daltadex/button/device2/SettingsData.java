package com.daltadex.button.device2;

/**
 * The fields of a reply to command 13 as CommandSender reads them: bytes 2 to 10 and 12 as they
 * are, byte 11 as a temperature, bytes 13 and 14 as a little-endian word.
 */
public class SettingsData {
	public byte byte2;
	public byte byte3;
	public byte byte4;
	public byte byte5;
	public byte byte6;
	public byte byte7;
	public byte byte8;
	public byte byte9;
	public byte byte10;
	/**
	 * Already converted from byte 11.
	 */
	public int temperature;
	public byte byte12;
	/**
	 * Byte 13 is the low byte, so the value runs 0 to 65535.
	 */
	public int word13;
}
