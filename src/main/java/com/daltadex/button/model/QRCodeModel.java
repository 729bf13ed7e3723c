/*
 * Data holder for a QR code record with owner and contact details; only setQrCode transforms its
 * input.
 */
package com.daltadex.button.model;

public class QRCodeModel {

	private long id;

	private String qrCode;

	private String masterUid;
	private String name;
	private String contact;
	private String address;
	private String content;

	public String getAddress() {
		return address;
	}

	public String getContact() {
		return contact;
	}

	public String getContent() {
		return content;
	}

	public long getId() {
		return id;
	}

	public String getMasterUid() {
		return masterUid;
	}

	public String getName() {
		return name;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMasterUid(String masterUid) {
		this.masterUid = masterUid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQrCode(String qrCode) {
		// A value that does not start with http, such as "abc123", is appended to a fixed web
		// address as its id parameter. A value beginning with https also counts as starting with
		// http and passes unchanged.
		if (!qrCode.startsWith("http")) {
			qrCode = "http://www.vendor.example/security/?id=" + qrCode;
		}
		this.qrCode = qrCode;
	}

}
