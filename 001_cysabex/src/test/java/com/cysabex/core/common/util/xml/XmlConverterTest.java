/*
 * Checks XmlConverter round trips of an item through XML text, a file and Base64. It also checks
 * that schema-invalid data, a DTD declaring an entity and non-Base64 input throw MisException.
 */
package com.cysabex.core.common.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlConverterTest {
    /**
     * XmlValidation points the converter at xml/item.xsd, and the invalid-data test below relies
     * on that schema.
     */
    @XmlRootElement(name = "item")
    @XmlType(propOrder = {"name", "qty"})
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlValidation(location = "xml/item.xsd")
    public static class Item {
        String name;
        int qty;
    }

    private static Item item(String name, int qty) {
        Item item = new Item();
        item.name = name;
        item.qty = qty;
        return item;
    }

    private static void assertItem(Item expected, Item actual) {
        assertEquals(expected.name, actual.name);
        assertEquals(expected.qty, actual.qty);
    }

    @Test
    void objectToXmlAndBack(@TempDir File dir) throws Exception {
        // The & in the name has to be escaped when writing the XML and restored when reading it.
        Item item = item("书 & 笔", 2);
        String xml = XmlConverter.convertToXML(item);
        assertItem(item, XmlConverter.convertFormXml(xml, Item.class));
        File file = new File(dir, "item.xml");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        assertItem(item, XmlConverter.convertFormXml(file, Item.class));
        assertItem(item, XmlConverter.convertFormBase64Xml(XmlConverter.convertToBase64XML(item), Item.class));
    }

    @Test
    void invalidDataEntitiesAndBadInputFail() {
        // qty 0 fails validation already when the XML is written.
        assertThrows(MisException.class, () -> XmlConverter.convertToXML(item("书", 0)));
        // A DOCTYPE that declares an entity is refused rather than expanded.
        assertThrows(MisException.class, () -> XmlConverter.convertFormXml(
                "<!DOCTYPE item [<!ENTITY e \"x\">]><item><name>&e;</name><qty>1</qty></item>", Item.class));
        // Plain XML passed where Base64 is expected fails.
        assertThrows(MisException.class, () -> XmlConverter.convertFormBase64Xml("<item/>", Item.class));
    }
}
