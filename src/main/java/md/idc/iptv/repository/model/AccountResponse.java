/*
 * Response wrapper that adds an account object to the shared error, message and server-time fields
 * of BaseResponse.
 */
package md.idc.iptv.repository.model;

public final class AccountResponse extends BaseResponse {
    private Account account;

    public final Account getAccount() {
        return account;
    }
}
