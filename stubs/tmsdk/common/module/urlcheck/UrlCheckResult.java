/*
 * Stand-in for the Tencent TMS SDK's URL check result (tmsdk.common.module.urlcheck), which is not
 * served: the three verdict fields the scan screens read.
 */
package tmsdk.common.module.urlcheck;

public class UrlCheckResult {

    /** 0 safe, 1 unknown, 2 suspicious, 3 malicious. */
    public int result;

    /** The kind of harm found (0 none). */
    public int mainHarmId;

    /** The kind of evil site (0 none). */
    public int mEvilType;

    public UrlCheckResult(int result) {
        this.result = result;
    }

    public UrlCheckResult(int result, int mainHarmId, int evilType) {
        this.result = result;
        this.mainHarmId = mainHarmId;
        this.mEvilType = evilType;
    }
}
