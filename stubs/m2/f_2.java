// Stand-in for the Google Mobile Ads AdRequest (obfuscated m2.f_2) with its Builder (f_2.a_2), as AdsManager calls it.
// The stand-in sends no request anywhere; a request carries nothing the stand-in needs.
package m2;

public class f_2 {

    f_2() {
    }

    // AdRequest.Builder
    public static class a_2 {
        public a_2() {
        }

        // build()
        public f_2 c() {
            return new f_2();
        }
    }
}
