/*
 * Builds the byte frames sent to a lock over BLE. getCmd wraps a payload as header 0xF2, 0x80,
 * serial number, command code, length, payload, XOR checksum and tail 0xF3. handOpenDoor and
 * handOpenFloor assemble the payload from a 0x00 byte, the 4-byte card number, optional floor
 * bytes, three bytes taken from an encryption result and the first byte of the device id. The
 * finished frame goes into a CommandBean, and only handOpenFloor splits frames of 20 bytes or more
 * into two packets.
 */
package com.dalrevia.jiarbleaar.bledata;

import com.dalrevia.jiarbleaar.bean.CommandBean;
import com.dalrevia.jiarbleaar.util.EncreptUitls;
import com.dalrevia.jiarbleaar.util.StringUtils;

/**
 * 指定蓝牙指令
 */
public class Command {

    /**
     * Serial number written into every frame; nothing in this class changes it, so it stays 0x01.
     */
    private static byte runningWaterNumHand = 0x01;

    public static byte[] getCmd(byte commandType, byte[] data) {
        // A null payload yields an empty array instead of a frame.
        if (null == data) return new byte[]{};

        // 7 bytes of framing are added: five header bytes, the checksum and the tail; a 10-byte
        // payload gives a 17-byte frame.
        byte[] cmd = new byte[7 + data.length];
        //命令帧头
        cmd[0] = (byte) 0xF2;
        //命令类型
        cmd[1] = (byte) 0x80;
        //命令流水号
        cmd[2] = runningWaterNumHand;
        //设备命令码
        cmd[3] = commandType;
        //数据包长度
        cmd[4] = (byte) data.length;
        //数据包主体
        for (int i = 0; i < data.length; i++) {
            cmd[5 + i] = data[i];
        }

        // The checksum covers cmd[1] through the last payload byte, leaving out the header,
        // checksum slot and tail; for a 17-byte frame that is 14 bytes, cmd[1..14].
        byte[] temp = new byte[cmd.length - 3];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = cmd[1 + i];
        }

        //异或校验
        byte crcByte = getCHK(temp);
        cmd[cmd.length - 2] = crcByte;
        //命令帧尾
        cmd[cmd.length - 1] = (byte) 0xF3;
        return cmd;
    }

    //获取异或校验值
    public static byte getCHK(byte[] arr) {
        int chk = 0x00;
        if (arr != null)
            for (int i = 0; i < arr.length; i++) {
                // Negative bytes are sign-extended to int, but the cast on return keeps only the
                // low 8 bits, so the result is the plain XOR of the bytes.
                chk = chk ^ arr[i];
            }
        return (byte) chk;
    }

    /**
     * 手持开门
     *
     * @param cardNum  卡号
     * @param authPass 授权密码
     * @param deviceId 设备id
     */
    public static CommandBean handOpenDoor(byte[] cardNum, String authPass, String deviceId) throws Exception {
        CommandBean command = new CommandBean();
        // Layout: [0]=0x00, [1..4] card, [5] left 0, [6..8] encrypted bytes, [9] device id byte.
        byte[] data = new byte[10];
        if (null == cardNum || null == deviceId || cardNum.length != 4)
            return null;
        int index = 0;
        data[index] = 0x00;
        for (int i = 0; i < 4; i++) {
            data[++index] = cardNum[i];
        }
        // The first six bytes, including the still-zero byte 5, are turned into a hex string and
        // encrypted.
        byte[] temp1 = new byte[6];
        System.arraycopy(data, 0, temp1, 0, temp1.length);
        String needEncreptStr = StringUtils.bytes2hex02(temp1);//16进制字符串
        //加密
        byte[] encreptArr = EncreptUitls.encrypt(needEncreptStr, authPass, deviceId);
        if (encreptArr == null || encreptArr.length < 4)
            return null;
        int len;
        // len selects the last 16-byte block: a 32-byte result gives len 1 and bytes 16 to 18, a
        // 20-byte result also gives len 1, and an 8-byte result gives len 0 and bytes 0 to 2.
        if (encreptArr.length % 16 == 0) {
            len = encreptArr.length / 16 - 1;
        } else
            len = encreptArr.length / 16;
        data[6] = encreptArr[16 * len];
        data[7] = encreptArr[16 * len + 1];
        data[8] = encreptArr[16 * len + 2];
        //设备id
        data[9] = StringUtils.hexStringToByte(deviceId)[0];
        // A 10-byte payload makes a 17-byte frame, so it always goes as one packet.
        byte[] first = getCmd((byte) 0x21, data);
        command.setCommand(first, null);
        return command;
    }

    /**
     * 手持开楼层
     *
     * @param cardNum  卡号
     * @param authPass 授权密码
     * @param deviceId 设备id
     */
    public static CommandBean handOpenFloor(byte[] cardNum, String authPass, String deviceId, byte[] floorNums) throws Exception {
        CommandBean command = new CommandBean();
        if (null == floorNums)
            return null;
        // Layout: 0x00, 4 card bytes, n floor bytes, 3 encrypted bytes, 1 device id byte, giving
        // 9+n bytes.
        byte[] data = new byte[9 + floorNums.length];
        // At least 3 floor bytes are needed, so the full frame is at least 7+12 bytes. Below 20
        // bytes the frame is sent as a single packet.
        if (null == cardNum || null == deviceId || cardNum.length != 4 || floorNums.length < 3)
            return null;
        int index = 0;
        data[index] = 0x00;
        for (int i = 0; i < 4; i++) {
            data[++index] = cardNum[i];
        }
        for (int i = 0; i < floorNums.length; i++) {
            data[5 + i] = floorNums[i];
        }
        // The 0x00 byte, the card and the floors (5+n bytes) are what get encrypted.
        byte[] temp1 = new byte[5 + floorNums.length];
        System.arraycopy(data, 0, temp1, 0, temp1.length);
        String needEncreptStr = StringUtils.bytes2hex02(temp1);//16进制字符串
        //加密
        byte[] encreptArr = EncreptUitls.encrypt(needEncreptStr, authPass, deviceId);
        // Unlike handOpenDoor, only null is checked here before indexing into the result.
        if (encreptArr == null)
            return null;
        int len;
        if (encreptArr.length % 16 == 0) {
            len = encreptArr.length / 16 - 1;
        } else
            len = encreptArr.length / 16;
        // The three bytes from the start of the last 16-byte block fill the slots before the
        // device id, as in handOpenDoor.
        data[data.length - 4] = encreptArr[16 * len];
        data[data.length - 3] = encreptArr[16 * len + 1];
        data[data.length - 2] = encreptArr[16 * len + 2];
        //设备id
        data[data.length - 1] = StringUtils.hexStringToByte(deviceId)[0];
        //完整指令
        byte[] finalBy = getCmd((byte) 0x31, data);
        // The frame is 16+n bytes, so 3 floors give 19 bytes and one packet.
        if (finalBy.length < 20) {
            command.setCommand(finalBy, null);
            return command;
        }
        //分为前20字节和其余部分两段透传
        byte[] first = new byte[20];
        // With 4 floors the frame is exactly 20 bytes and the second part is an empty array, not
        // null; with 10 floors it is 26 bytes, split as 20 and 6.
        byte[] last = new byte[finalBy.length - 20];
        for (int i = 0; i < first.length; i++) {
            first[i] = finalBy[i];
        }
        for (int i = 0; i < last.length; i++) {
            last[i] = finalBy[i + 20];
        }
        command.setCommand(first, last);
        return command;
    }
}
