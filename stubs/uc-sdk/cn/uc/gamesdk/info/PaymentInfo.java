/* Stand-in for the UC game SDK (sign-in and billing, not served by any registry): see UCGameSDK. */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "customInfo=" + customInfo + ", serverId=" + serverId + ", amount=" + amount;
	}
}
