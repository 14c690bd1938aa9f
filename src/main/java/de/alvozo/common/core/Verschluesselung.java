package de.alvozo.common.core;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Verschluesselung {

	private static Log log = LogFactory.getLog(Verschluesselung.class);
	/**
	 * Passphrase that getKey hashes into the AES key for both encryption and decryption, so
	 * changing it makes every existing .htmlc file unreadable.
	 */
	private final static String key = "CHANGE_ME_SECRET_KEY";
	
	public static final String basefolder = "D:/eclipse64_workspace/CosmicCompass/texte";
	/**
	 * The output lies inside basefolder, but the non-recursive listing of .html files keeps
	 * generated .htmlc files from being read again.
	 */
	public static final String newfolder = "D:/eclipse64_workspace/CosmicCompass/texte/generated";
	
	public Verschluesselung() {
		
	}
	
	public static void main(String[] args) throws Exception {
		Verschluesselung v = new Verschluesselung();
		
		// Clearing first means an .htmlc file whose .html source is gone does not survive the run.
		v.deleteFiles(newfolder);
		v.verzeichnisVerschluesseln(basefolder);
	}
	
	private void deleteFiles(String foldername) {
		File folder = new File(foldername);
		if (folder != null && folder.exists()) {
			for (File f : folder.listFiles()) {
				// Only .htmlc files are removed; any other file in the folder stays.
				if (f.getName().endsWith(".htmlc")) {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * @param path mit einem abschliessenden Schraegstrich
	 * @throws IOException
	 */
	public void verzeichnisVerschluesseln_original(String path) throws IOException {
		
		String ext = "html";
		File folder = new File(path);
		// The listing is non-recursive and matches the extension "html" exactly, so .htm files and
		// subfolders are skipped.
		Collection<File> allFiles = FileUtils.listFiles(folder, new String[] {ext}, false);
		for (File f : allFiles) {
			String content = FileUtils.readFileToString(f, "UTF8");
			content = content.replace("<Body style=\"", "<Body style=\"-webkit-user-select: none;-moz-user-select: none;-khtml-user-select: none;-ms-user-select: none;user-select: none;");
			content = content.replace("</Body>", "<br><br>© by Erika Beispiel</Body>");
			byte[] result = this.verschluesselnContent(content);
			String oldFilepath = f.getCanonicalPath();
			// For example, a.html becomes newfolder/a.htmlc, and an existing file of that name is
			// overwritten.
			String newFilename = FilenameUtils.getBaseName(oldFilepath) + ".htmlc";
			File dest = new File(newfolder + "/" + newFilename);
			FileUtils.writeByteArrayToFile(dest, result);
		}
		
	}
	
	/**
	 * @param path mit einem abschliessenden Schraegstrich
	 * @throws IOException
	 */
	public void verzeichnisVerschluesseln(String path) throws IOException {
		
		String ext = "html";
		File folder = new File(path);
		Collection<File> allFiles = FileUtils.listFiles(folder, new String[] {ext}, false);
		for (File f : allFiles) {
			// Reads with the platform default charset, while verzeichnisVerschluesseln_original
			// reads explicitly as UTF8.
			String content = FileUtils.readFileToString(f);
			
			// body-Tag ist nicht vorhanden, dann einfuegen
			if (!content.contains("<body")) {
				content = content + "<br><br>© by Erika Beispiel";
				content = "<Body style=\"-webkit-user-select: none;-moz-user-select: none;-khtml-user-select: none;-ms-user-select: none;user-select: none\">" + content + "</Body>";
			}
			// body-Tag ist vorhanden, dann anpassen
			else {
				// Both replacements act only on this exact text; a body tag with other attributes
				// keeps its markup, although this branch was chosen.
				content = content.replace("<body lang=DE style='", "<body lang=DE style='-webkit-user-select: none;-moz-user-select: none;-khtml-user-select: none;-ms-user-select: none;user-select: none;");
				content = content.replace("</body>", "<br><br>© by Erika X. Beispiel</Body>");
			}
			
			// Sonderzeichen wie ä, ü, ö etc in HTML-Zeichen umwandeln
			content = Converter.stringToHtmlText(content);
			byte[] result = this.verschluesselnContent(content);
			String oldFilepath = f.getCanonicalPath();
			String newFilename = FilenameUtils.getBaseName(oldFilepath) + ".htmlc";
			File dest = new File(newfolder + "/" + newFilename);	
			FileUtils.writeByteArrayToFile(dest, result);
		}
		
	}
	
	
	
	public byte[] verschluesselnContent(String content) throws IOException {
		byte[] result = this.verschluesseln(key, content);
		return result;
	}

	public String entschluessel(String filename) throws IOException {
		byte[] bytes = null;
		File file = new File(filename);
		bytes = FileUtils.readFileToByteArray(file);
		// Reverses verzeichnisVerschluesseln: the raw file bytes go straight to the cipher, with
		// no charset step before decryption.
		String result = entschluesselnContent(bytes);
		return result;
	}
	
	/**
	 * Reads the file unencrypted, with the platform default charset.
	 */
	public String fileToString(String filename) throws IOException {
		File file = new File(filename);
		String s = FileUtils.readFileToString(file);
		return s;
	}

	
	public String entschluesselnContent(byte[] bytes) throws IOException {
		String result = this.entschluesseln(key, bytes);
		return result;
	}

	
	
	private SecretKeySpec getKey(String keyStr) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		
		// The 32-byte SHA-256 digest of the UTF-8 passphrase is cut to its first 16 bytes, which
		// gives an AES-128 key; the same string always yields the same key.
		byte[] key = keyStr.getBytes("UTF-8");
		MessageDigest sha = MessageDigest.getInstance("SHA-256");
		key = sha.digest(key);
		key = Arrays.copyOf(key, 16); // use only first 128 bit = 16 bytes
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		return secretKeySpec;
	}
	
	/**
	 * Verschluesseln mit AES
	 * @param keyStr
	 * @param text
	 */
	private byte[] verschluesseln(String keyStr, String text) {
	   
		try {
			SecretKeySpec secretKeySpec = this.getKey(keyStr);
			
			// Encrypt cipher
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			// getBytes uses the platform default charset; new String in entschluesseln must decode
			// with the same one, or special characters change.
			byte[] encrypted = cipher.doFinal(text.getBytes());
			return encrypted;
		} catch (Exception e) {
			// Any failure, from deriving the key to doFinal, returns null instead of throwing.
			return null;
		}
	}

	
	/**
	 * Entschluesseln mit AES
	 * @param keyStr
	 * @param encryptedText
	 */
	private String entschluesseln(String keyStr, byte[] encryptedText) {
	   
		try {
			SecretKeySpec secretKeySpec = this.getKey(keyStr);
			
			// Decrypt cipher
			Cipher cipher2 = Cipher.getInstance("AES");
			cipher2.init(Cipher.DECRYPT_MODE, secretKeySpec);
			byte[] cipherData2 = cipher2.doFinal(encryptedText);
			
			String erg = new String(cipherData2);
			return erg;
			
		} catch (Exception e) {
			// Any failure, including a wrong key or corrupt data, returns null instead of
			// throwing.
			return null;
		}
	}
	
}
