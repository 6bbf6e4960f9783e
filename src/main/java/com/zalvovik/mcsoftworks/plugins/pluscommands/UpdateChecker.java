/*
 * Asks a remote feed whether a newer plugin version exists. updateNeeded fetches and parses the
 * feed, stores the newest item's version and link, and compares that version with the running
 * plugin's. getVersion and getLink return what the last check stored, and null until a check has
 * read them.
 */
package com.zalvovik.mcsoftworks.plugins.pluscommands;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class UpdateChecker {
	private PlusCommands plugin;
	private String url;
	private String version;
	private String link;

	public UpdateChecker(PlusCommands plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	// Reads the files feed: its newest item's title, less letters and spaces, is the newest version.
	public boolean updateNeeded() {
		try (InputStream input = new URL(url).openStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element item = (Element) factory.newDocumentBuilder().parse(input).getElementsByTagName("item").item(0);
			// For example, "PlusCommands v1.5" becomes "1.5"; digits, dots and any other signs
			// stay.
			this.version = item.getElementsByTagName("title").item(0).getTextContent().replaceAll("[a-zA-Z ]", "");
			this.link = item.getElementsByTagName("link").item(0).getTextContent();
			// Any difference counts, not only a higher number: with plugin version 1.4, a feed at
			// 1.3 also reports an update.
			return !plugin.getDescription().getVersion().equals(this.version);
		} catch (Exception e) {
			// Network errors, parse errors and a missing item, title or link all end here, so a
			// failed check reports no update.
			plugin.log.warn("Could not check for updates at " + url + " : " + e);
			return false;
		}
	}

	public String getVersion() {
		return version;
	}

	public String getLink() {
		return link;
	}
}
