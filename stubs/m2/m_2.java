// Stand-in for the Google Mobile Ads LoadAdError (obfuscated m2.m_2): the error the stand-in's loads report ("no fill").
package m2;

public class m_2 {
    final int code;
    final String message;

    public m_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Code: " + code + " Message: " + message;
    }
}
