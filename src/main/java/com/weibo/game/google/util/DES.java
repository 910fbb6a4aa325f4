/*
 * Wraps javax.crypto DES in two forms: byte-array encrypt and decrypt in ECB mode with a key the
 * caller passes in, and string encrypt and decrypt in CBC mode with the class's own key and fixed
 * IV, carried as Base64 text. A CBCEncrypt result fed back into CBCDecrypt returns the input,
 * because both build the same key and IV. Every method catches its own exceptions, prints them and
 * returns null, so callers must check for null.
 */
package com.weibo.game.google.util;

import com.weibo.game.google.util.rt.BASE64Decoder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** 
 * DES算法，加密 
 */  
public class DES {
  	/**
  	 * Eight bytes, matching the DES block size. CBCEncrypt and CBCDecrypt must use the same IV, or
  	 * the first decrypted block comes out wrong.
  	 */
  	private static byte[] myIV = { (byte) 0x32, (byte) 0x33, (byte) 0x34, (byte) 0x35, (byte) 0x36, (byte) 0x37, (byte) 0x38, (byte) 0x39 };
  	/**
  	 * DESKeySpec uses only the first 8 bytes of this string's default-charset bytes. Fewer than 8
  	 * bytes makes the CBC methods return null.
  	 */
  	private static String strkey="REPLACE_WITH_DES_KEY";
  	private static BASE64Encoder base64 = new BASE64Encoder();

	/** 
	 * 生成密钥 
	 * @return byte[] 二进制密钥 
	*/ 
	public static byte[] generateKey(){ 
	     // Returns a fresh random 8-byte DES key, or null if no provider supports DES.
	     try { 
	          // DES算法要求有一个可信任的随机数源 
	          SecureRandom sr = new SecureRandom(); 
	          // 为我们选择的DES算法生成一个KeyGenerator对象 
	          KeyGenerator kg = KeyGenerator.getInstance("DES"); 
	          kg.init(sr); 
	          // 生成密钥 
	          SecretKey key = kg.generateKey(); 
	         // 获取密钥数据 
	         byte[] rawKeyData = key.getEncoded(); 
	         return rawKeyData; 
	    } catch (NoSuchAlgorithmException e) { 
	         System.err.println("DES算法，生成密钥出错!"); 
	         e.printStackTrace(); 
	    } 
	    return null; 
	    } 
	     /** 
	    * DES算法，加密 
	     * @param data 待加密数据 
	    * @param key 加密私钥，长度不能够小于8位 
	     * @return 加密后的字节数组，一般结合Base64编码使用 
	    */ 
	     public static byte[] encrypt(byte[] data, byte[] key){ 
	    
	         try { 
	                   // DES算法要求有一个可信任的随机数源 
	                   SecureRandom sr = new SecureRandom(); 
	                   // Uses the first 8 bytes of key. A shorter array throws
	                   // InvalidKeyException, which the catch turns into null.
	                   DESKeySpec deskey = new DESKeySpec(key);
	                   // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey对象 
	                   SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); 
	                   SecretKey securekey = keyFactory.generateSecret(deskey); // Cipher对象实际完成加密操作 
	                   // ECB uses no IV, so the same data and key always give the same bytes,
	                   // whatever random source is passed. Padding rounds the length up to the
	                   // next multiple of 8, always adding at least one byte, so 5 bytes become 8
	                   // and 8 bytes become 16.
	                   Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding"); 
	                   // 用密匙初始化Cipher对象 
	                   cipher.init(Cipher.ENCRYPT_MODE, securekey, sr); 
	                   // 现在，获取数据并加密 
	                   // 正式执行加密操作 
	                   return cipher.doFinal(data); 
		         } catch (Exception e) { 
	                   System.err.println("DES算法，加密数据出错!");
	                   e.printStackTrace(); 
	         } 
	     return null; 
	     } 

	     /** 
	     * DES算法，解密 
	     * @param data 待解密数据 
	    * @param key 解密私钥，长度不能够小于8位 
	    * @return 解密后的字节数组 
	    */ 
	     public static byte[] decrypt(byte[] data, byte[] key){ 
	
	         try { 
	                   // DES算法要求有一个可信任的随机数源 
	                   SecureRandom sr = new SecureRandom(); 
	                   // 从原始密匙数据创建一个DESKeySpec对象 
	                   DESKeySpec dks = new DESKeySpec(key); 
	                   // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成SecretKey对象 
					   SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); 
					   SecretKey securekey = keyFactory.generateSecret(dks); 
					   // This must match encrypt's transformation. A wrong key or altered data
					   // usually fails the padding check, and the method returns null.
					   Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding"); 
					   cipher.init(Cipher.DECRYPT_MODE, securekey, sr); 
					   return cipher.doFinal(data); 
		     } catch (Exception e) { 
		              System.err.println("DES算法，解密出错。"); 
		              e.printStackTrace(); 
		     } 
		      return null; 
		} 
     
	     // 默认使用CBC模式，PKCS5Padding填充方式加密
	     public static String CBCEncrypt(String strIn)
	     {
			// A null strIn throws inside the try, so the method returns null.
			byte[] cipherByte = null;
			try
			{
				// 生成密钥
				DESKeySpec deskey = new DESKeySpec(strkey.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey securekey = keyFactory.generateSecret(deskey);
				// Cipher对象实际完成加密操作
				Cipher cipher = Cipher.getInstance( "DES/CBC/PKCS5Padding");		
				IvParameterSpec IvParameters = new IvParameterSpec(myIV); 
				cipher.init(Cipher.ENCRYPT_MODE, securekey, IvParameters);
				cipherByte = cipher.doFinal(strIn.getBytes());
				// Encrypted bytes become Base64, and line breaks are then stripped so the result
				// is a single-line string.
				return removeBR(base64.encode(cipherByte));
			}
			catch (Exception e)
			{
				System.err.println("DES算法，加密数据出错!");
		        e.printStackTrace(); 
			}
			return null;
	    }
	    //默认使用CBC模式，PKCS5Padding填充方式解密
	    public static String CBCDecrypt(String strKey)
	    {
		    byte[] cipherByte = null;
		    try{
		    	BASE64Decoder base64De = new BASE64Decoder();
		    	// Turns the Base64 text back into cipher bytes before decryption. This is the
		    	// reverse of the last step of CBCEncrypt.
		    	byte[] strKeyByte = base64De.decodeBuffer(strKey);
		    	// 生成密钥
				DESKeySpec deskey = new DESKeySpec(strkey.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey securekey = keyFactory.generateSecret(deskey);
				// Cipher对象实际完成解密操作
				Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			    // 用密钥初始化Cipher对象
			    IvParameterSpec IvParameters = new IvParameterSpec(myIV); 
		        cipher.init(Cipher.DECRYPT_MODE, securekey,IvParameters);
		        // 真正开始解密操作
			    cipherByte = cipher.doFinal(strKeyByte);
			    // 返回解密之后的数据
			    String str= new String(cipherByte,"UTF8");
			    return str;
			}
		    catch (Exception e) {
		       System.err.println("DES算法，解密出错。"+e.toString()); 
		       e.printStackTrace(); 
			}
			return null;
		}	    	     

	     /**
	      * Makes two passes over the text, deleting '\n' characters in the first and '\r'
	      * characters in the second.
	      */
	     private static String removeBR(String base) 
	     {
	    	 StringBuffer stringBuffer = new StringBuffer(base);
	    	 for (int i = 0; i < stringBuffer.length(); i++) 
	    	 {
	    		 if (stringBuffer.charAt(i) == '\n') 
	    			 stringBuffer = stringBuffer.deleteCharAt(i);
	    	 }
	    	 for (int i = 0; i < stringBuffer.length(); i++) 
	    	 {
	    		 if (stringBuffer.charAt(i) == '\r') 
	    			 stringBuffer = stringBuffer.deleteCharAt(i);
	    	 }
	    	 return stringBuffer.toString();
	     }	     
}
