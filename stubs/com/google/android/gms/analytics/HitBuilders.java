// Stand-in for Google Analytics' hit builders: each builds a map of the values set.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class HitBuilder<T extends HitBuilder<T>> {
		private final HashMap<String, String> mHit = new HashMap<String, String>();

		/**
		 * The hit type goes under the plain key "type" and each setter uses a plain name such as
		 * "category". The library stores hits under its own parameter keys, such as "&t" for the
		 * type and "&ec" or "&ea" for the setters, so maps built here don't match real hits.
		 */
		HitBuilder(String type) { mHit.put("type", type); }
		@SuppressWarnings("unchecked")
		T set(String key, Object value) { mHit.put(key, String.valueOf(value)); return (T) this; }
		public Map<String, String> build() { return new HashMap<String, String>(mHit); }
	}
	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() { super("event"); }
		public EventBuilder setCategory(String s) { return set("category", s); }
		public EventBuilder setAction(String s) { return set("action", s); }
		public EventBuilder setLabel(String s) { return set("label", s); }
		public EventBuilder setValue(long v) { return set("value", v); }
		public EventBuilder setCustomDimension(int index, String s) { return set("dimension" + index, s); }
		public EventBuilder setCustomMetric(int index, float v) { return set("metric" + index, v); }
	}
	public static class TimingBuilder extends HitBuilder<TimingBuilder> {
		public TimingBuilder() { super("timing"); }
		public TimingBuilder setCategory(String s) { return set("category", s); }
		public TimingBuilder setValue(long v) { return set("value", v); }
		public TimingBuilder setVariable(String s) { return set("variable", s); }
		public TimingBuilder setLabel(String s) { return set("label", s); }
	}
	public static class SocialBuilder extends HitBuilder<SocialBuilder> {
		public SocialBuilder() { super("social"); }
		public SocialBuilder setNetwork(String s) { return set("network", s); }
		public SocialBuilder setAction(String s) { return set("action", s); }
		public SocialBuilder setTarget(String s) { return set("target", s); }
	}
	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
		public AppViewBuilder() { super("screenview"); }
		public AppViewBuilder setNewSession() { return set("session", "start"); }
	}
	public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
		public TransactionBuilder() { super("transaction"); }
		public TransactionBuilder setTransactionId(String s) { return set("transactionId", s); }
		public TransactionBuilder setAffiliation(String s) { return set("affiliation", s); }
		public TransactionBuilder setRevenue(double v) { return set("revenue", v); }
		public TransactionBuilder setTax(double v) { return set("tax", v); }
		public TransactionBuilder setShipping(double v) { return set("shipping", v); }
		public TransactionBuilder setCurrencyCode(String s) { return set("currency", s); }
	}
	public static class ItemBuilder extends HitBuilder<ItemBuilder> {
		public ItemBuilder() { super("item"); }
		public ItemBuilder setTransactionId(String s) { return set("transactionId", s); }
		public ItemBuilder setName(String s) { return set("name", s); }
		public ItemBuilder setSku(String s) { return set("sku", s); }
		public ItemBuilder setCategory(String s) { return set("category", s); }
		public ItemBuilder setPrice(double v) { return set("price", v); }
		public ItemBuilder setQuantity(long v) { return set("quantity", v); }
		public ItemBuilder setCurrencyCode(String s) { return set("currency", s); }
	}
}
