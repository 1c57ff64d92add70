/*
 * Wraps the JCE RSA cipher: encryptRsa uses a public key and decryptRsa a private key, and each
 * returns null when the key is null or the cipher throws. runDemo ties them together by generating
 * a 1024-bit key pair, round-tripping a fixed text and printing both byte arrays through toText.
 */
package mobile.framework.utils.bitmap;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class RsaCipher
{
    // Encrypts and decrypts a sample text with a freshly generated key pair and prints both results
    public static void runDemo(String args[])
    {
        try
        {
            RsaCipher rc = new RsaCipher ();

            KeyPairGenerator kpg;
            kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024);
            
            KeyPair keyPair = kpg.generateKeyPair();
            
            RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
            RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
            
            String string1 = "encryptText";
            byte [] encryptedBytes = rc.encryptRsa(publicKey, string1.getBytes());
            byte [] decryptedBytes = rc.decryptRsa(privateKey, encryptedBytes);
            
            System.out.println(rc.toText(encryptedBytes));
            System.out.println(rc.toText(decryptedBytes));

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Casts each byte straight to a char, so values 0..127 keep their code while negative bytes
     * sign-extend to chars from 0xFF80 upward; no charset decoding takes place.
     */
    protected String toText(byte [] abBytes)
    {
        String strTrans = "";
        for (byte bByte : abBytes)
        {
            strTrans += ((char) bByte);
        }
        
        return strTrans;
    }
    
    protected byte [] encryptRsa (RSAPublicKey encryptKey, byte [] bTextToEncrypt)
    {
        if (null != encryptKey)
        {
            try
            {
                // The bare "RSA" name leaves mode and padding to the provider's default, and the
                // decrypting side must use the same transformation to recover the bytes.
                Cipher cipher = Cipher.getInstance ("RSA");

                cipher.init (Cipher.ENCRYPT_MODE, encryptKey);

                // doFinal throws when the input is longer than the key and padding allow, and the
                // catch below turns that into a null return.
                return cipher.doFinal(bTextToEncrypt);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        
        return null;
    }
    
    protected byte [] decryptRsa (RSAPrivateKey encryptKey,
                                    byte [] bTextToDecrypt)
    {
        if (null != encryptKey)
        {
            try
            {
                Cipher cipher = Cipher.getInstance ("RSA");

                cipher.init (Cipher.DECRYPT_MODE, encryptKey);

                return cipher.doFinal(bTextToDecrypt);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return null;
    }
}
