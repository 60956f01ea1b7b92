package drasaza.com.sharinglease.bean;

import java.io.Serializable;

/**
 * What one token of a crowdsale costs in a currency it is sold for. Serializable: BuyActivity
 * receives a list of them in an Intent.
 */
public class ExchangeRatesBean implements Serializable {
    /** The token, e.g. "SIC". */
    private String from_currency;
    /** The currency paid, e.g. "USD", "BTC", "ETH" or "CNY". */
    private String to_currency;
    /** A decimal number as text. */
    private String rate;

    public String getFrom_currency() { return from_currency; }

    public String getTo_currency() { return to_currency; }

    public String getRate() { return rate; }
}
