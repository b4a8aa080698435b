/*
 * Converts between Java integers and big-endian byte arrays. The encoders shift bytes out by hand.
 * The decoders read through DataInputStream, and when the array is too short they print the stack
 * trace and return 0.
 */
package cfca.paperless.client.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DataTypeConverter {

	
	/**
	 * Only the low 16 bits are kept, high byte first, so 261 gives {0x01, 0x05}.
	 */
	public static byte[] short2byteArray(int v) {

		byte [] b = new byte[2];

		b[0] = (byte) ((v >> 8) & 0xFF);

		b[1] = (byte) ((v >> 0) & 0xFF);

		return b;

	}



	/**
	 * Reads the first two bytes as a signed short, so {0xFF, 0xFF} gives -1; any bytes after the
	 * second are ignored.
	 */
	public static int byteArray2short(byte b[]) {

		ByteArrayInputStream bis = new ByteArrayInputStream(b);

		DataInputStream dis = new DataInputStream(bis);

		int v = 0;

		try {

			v = dis.readShort();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return v;

	}
	
	/**
	 * 将int转为长度为4的byte数组
	 *
	 * @param v
	 * @return
	 */
	public static byte[] int2byteArray(int v) {

		byte [] b = new byte[4];

		b[0] = (byte) ((v >> 24) & 0xFF);

		b[1] = (byte) ((v >> 16) & 0xFF);

		b[2] = (byte) ((v >> 8) & 0xFF);

		b[3] = (byte) ((v >> 0) & 0xFF);

		return b;

	}



	/**
	 * Reads the first four bytes big-endian and ignores any extra bytes; fewer than four yields 0.
	 */
	public static int byteArray2int(byte b[]) {

		ByteArrayInputStream bis = new ByteArrayInputStream(b);

		DataInputStream dis = new DataInputStream(bis);

		int v = 0;

		try {

			v = dis.readInt();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return v;

	}
	
	/**
	 * byte数组转long
	 * @param b
	 * @return
	 */
	public static long byteArray2long(byte b[]){
		ByteArrayInputStream bis = new ByteArrayInputStream(b);

		DataInputStream dis = new DataInputStream(bis);
		
		long n = 0;
		try {

			n = dis.readLong();

		} catch (IOException e) {

			e.printStackTrace();

		}
		
		return n;
	}
	
	/**
	 * long转byte数组，截取成byte数组长度为4
	 * @param n
	 * @return
	 */
	public static byte[] long2ByteArray(long n){
		ByteArrayOutputStream baos =new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		try {
			dos.writeLong(n);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] b = baos.toByteArray();
		// writeLong emits eight big-endian bytes and indexes 4 to 7 hold the low 32 bits, so 261L
		// gives {0, 0, 1, 5} and any higher bits are lost.
		byte[] bb = new byte[]{b[4], b[5], b[6], b[7]};
		return bb;
	}

	public static void main(String[] args) {
		// Prints 261, since 0x01 * 256 + 0x05.
		byte[] b = new byte[]{0X00, 0X00, 0X01, 0X05};
		int o = DataTypeConverter.byteArray2int(b);
		System.out.println(o);
		
	}

}
