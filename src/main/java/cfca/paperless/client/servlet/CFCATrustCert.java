/*
 * Builds certificate chains from a PEM list of CA certificates, the classpath resource
 * trustcerts.pem next to this class. The list is loaded once on first use and cached. An issuer is
 * found by matching the subject name and then verifying the signature. getChain follows issuers
 * upward, while setIdentityCACert hands the direct issuer to a PrePdfSeal.
 */
package cfca.paperless.client.servlet;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cfca.sadk.x509.certificate.X509Cert;
import cfca.seal.sadk.PrePdfSeal;
import cfca.seal.sadk.cert.PdfX509Certificate;

/**
 * 信任的CA证书列表（资源trustcerts.pem，PEM格式），用于组成印章证书链
 */
public class CFCATrustCert {

	/**
	 * Resolved relative to this class's package by getResourceAsStream.
	 */
	private static final String TRUST_LIST = "trustcerts.pem";

	/**
	 * Stays null until getTrustCerts first runs. After that it holds the parsed list for the life
	 * of the class, even when that list is empty.
	 */
	private static List<X509Cert> trustCerts;

	/**
	 * 证书链：证书本身，后接信任列表中逐级签发它的CA证书
	 * 
	 * @param x509Cert
	 * @return
	 * @throws Exception
	 */
	public static PdfX509Certificate[] getChain(X509Cert x509Cert) throws Exception {
		List<PdfX509Certificate> chain = new ArrayList<PdfX509Certificate>();
		chain.add(new PdfX509Certificate(x509Cert));
		// A self-signed certificate, or one whose issuer is not in the list, yields a chain of
		// just itself.
		X509Cert issuer = getIssuer(x509Cert);
		// The chain is capped at the size of the trust list plus one. This stops a loop of
		// certificates that sign each other from running forever.
		while (issuer != null && chain.size() <= getTrustCerts().size()) {
			chain.add(new PdfX509Certificate(issuer));
			issuer = getIssuer(issuer);
		}
		return chain.toArray(new PdfX509Certificate[0]);
	}

	/**
	 * 信任列表中有签发该证书的CA证书时，交给印章
	 * 
	 * @param prePdfSeal
	 * @param x509Cert
	 * @throws Exception
	 */
	public static void setIdentityCACert(PrePdfSeal prePdfSeal, X509Cert x509Cert) throws Exception {
		// Does nothing when there is no trusted issuer, leaving the seal's CA certificate unset.
		X509Cert issuer = getIssuer(x509Cert);
		if (issuer != null) {
			prePdfSeal.setIdentityCACert(new PdfX509Certificate(issuer));
		}
	}

	/**
	 * 信任列表中签发该证书的CA证书，没有或为自签名证书时返回null
	 */
	private static X509Cert getIssuer(X509Cert x509Cert) throws Exception {
		X509Certificate certificate = x509Cert.getCertificate();
		// A self-signed certificate has no issuer to look up, so the upward walk ends here.
		if (certificate.getIssuerX500Principal().equals(certificate.getSubjectX500Principal())) {
			return null;
		}
		for (X509Cert trustCert : getTrustCerts()) {
			X509Certificate ca = trustCert.getCertificate();
			// Several CAs may share a subject name, so a name match alone is not enough.
			if (ca.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
				try {
					// verify throws when this CA's key did not make the signature. In that case
					// the loop moves on to the next CA with the same name.
					certificate.verify(ca.getPublicKey());
					return trustCert;
				} catch (Exception e) {
					// 同名但非签发者
				}
			}
		}
		return null;
	}

	/**
	 * Synchronized so that concurrent first calls load the list only once.
	 */
	private static synchronized List<X509Cert> getTrustCerts() throws Exception {
		if (trustCerts == null) {
			List<X509Cert> certs = new ArrayList<X509Cert>();
			InputStream in = CFCATrustCert.class.getResourceAsStream(TRUST_LIST);
			// A missing resource leaves the list empty. getIssuer then returns null for every
			// certificate.
			if (in != null) {
				try {
					String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
					// DOTALL lets the body span lines. The lazy .*? stops at the first END marker,
					// so each certificate in the file is matched separately.
					Matcher matcher = Pattern
							.compile("-----BEGIN CERTIFICATE-----(.*?)-----END CERTIFICATE-----", Pattern.DOTALL)
							.matcher(pem);
					while (matcher.find()) {
						certs.add(new X509Cert(matcher.group(1).getBytes(StandardCharsets.US_ASCII)));
					}
				} finally {
					in.close();
				}
			}
			// Assigned only after all parsing finishes. A parse failure throws before this point,
			// leaving the field null, so the next call tries again.
			trustCerts = certs;
		}
		return trustCerts;
	}
}
