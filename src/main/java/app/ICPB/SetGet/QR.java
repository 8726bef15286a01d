package app.ICPB.SetGet;

/** A scanned QR code stored for the logged-in user. */
public class QR {

    private String qr;

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}
