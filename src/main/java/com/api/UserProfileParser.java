package com.api;

import com.bean.TripDetail2;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class UserProfileParser {
private List profiles;

public List getProfiles() {
	return profiles;
}

/**
 * Parses one profile document into a single TripDetail2 and replaces any earlier list. Each
 * element has a fixed setter, e.g. Gender goes to setTripName and Address goes to setTripId.
 * Absent elements leave their field unset.
 */
public void parseProfile(String xml) {
	profiles = new ArrayList();
	TripDetail2 d = new TripDetail2();
	try {
		SAXReader reader = new SAXReader();
		// External entities and external DTDs are switched off, so reading the string never
		// fetches outside content.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = reader.read(new StringReader(xml));
		Element root = document.getRootElement();
		
		Element gender = root.element("Gender");
		Element username = root.element("UserName");
		Element userId = root.element("UserId");
		Element avatar = root.element("Avatar");
		Element city = root.element("City");
		Element province = root.element("Province");
		Element bio = root.element("Bio");
		Element interest = root.element("Interest");
		Element address = root.element("Address");
		Element star = root.element("Star");
		Element bloodType = root.element("BloodType");
		Element birthYear = root.element("BirthYear");
		Element birthYearMonth = root.element("BirthMonth");
		Element birthYearDay = root.element("BirthDay");
		if (gender != null) {
			d.setTripName(gender.getText());
		}
		
		if (username != null) {
			d.setTripCity(username.getText());
		}
		
		if (userId != null) {
			d.setTripCountry(userId.getText());
		}
		
		if (avatar != null) {
			d.setCoverUrl(avatar.getText());
		}
		
		if (city != null) {
			d.setAuthorName(city.getText());
		}
		
		if (province != null) {
			d.setViewCount(province.getText());
		}
		
		if (bio != null) {
			d.setCreatedTime(bio.getText());
		}
		
		if (interest != null) {
			d.setTripType(interest.getText());
		}
		
		if (star != null) {
			d.setStatus(star.getText());
		}
		
		if (bloodType != null) {
			d.setUpdateTime(bloodType.getText());
		}
		
		if (birthYear != null) {
			d.setStartDate(birthYear.getText());
		}
		
		if (birthYearMonth != null) {
			d.setEndDate(birthYearMonth.getText());
		}
		
		if (birthYearDay != null) {
			d.setRemark(birthYearDay.getText());
		}
		
		if (address != null) {
			d.setTripId(address.getText());
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	// This runs after the catch, so the list always holds exactly one entry, even when the XML
	// could not be parsed.
	profiles.add(d);
}
}
