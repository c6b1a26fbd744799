/*
 * Converts between Java objects and XML with JAXB, optionally wrapping the text in Base64.
 * Marshalling builds a JAXBContext from the object's runtime class and pretty-prints the output.
 * It also validates against a schema when that class carries XmlValidation. Unmarshalling always
 * goes through a StAX reader with DTDs and external entities turned off. The Base64 variants only
 * encode after marshalling or decode before unmarshalling, and every failure is rethrown as
 * MisException carrying the cause's message.
 */
package com.cysabex.core.common.util.xml;

import com.cysabex.core.common.MisException;
import com.cysabex.core.common.util.Base64Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * XML数据绑定工具类.
 */
public final class XmlConverter {

    /**
     * 私有化工具类构造方法.
     */
    private XmlConverter() {
        // 使工具类不可被初始化.
        throw new UnsupportedOperationException();
    }

    /**
     * 日志对象.
     */
    private static final Logger logger = LoggerFactory.getLogger(XmlConverter.class);

    /**
     * 将对象转换为XML字符串(默认使用UTF-8编码).
     * 
     * @param sourceEntity 需要进行转换的对象
     * @return 转换后的XML字符串
     */
    public static String convertToXML(Object sourceEntity) {
        return convertToXML(sourceEntity, "UTF-8");
    }

    /**
     * 将对象转换为XML字符串.
     * 
     * @param sourceEntity 需要进行转换的对象
     * @param encoding 使用的编码
     * @return 转换后的XML字符串
     */
    public static String convertToXML(Object sourceEntity, String encoding) {
        try {
            // 1.根据对象类型定义一个相应的 JAXBContext 对象，它提供用于管理 JAXB 实现所需的 XML/Java 绑定信息的入口.
            JAXBContext context = JAXBContext.newInstance(sourceEntity.getClass());
            // 2.获得Marshaller对象
            final Marshaller marshaller = context.createMarshaller();
            // 3.设置如格式等属性，这里设置为格式化输出
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            // Output goes to a StringWriter, so the encoding appears in the XML declaration rather
            // than changing the characters of the returned string.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, encoding);
            // 4.检查是否需要对数据进行校验.
            XmlValidation xmlValidation = sourceEntity.getClass().getAnnotation(XmlValidation.class);
            if (xmlValidation != null) {
                // The location is resolved as a classpath resource. If it is not found, url is
                // null and the next line throws, which becomes a MisException.
                URL url = XmlConverter.class.getClassLoader().getResource(xmlValidation.location());
                logger.debug("使用转换验证规则, 目标对象[{}], 验证文档[{}]", sourceEntity, url.getPath());
                SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
                Schema schema = schemaFactory.newSchema(url);
                // With a schema set, marshal rejects content that does not conform to it instead
                // of emitting invalid XML.
                marshaller.setSchema(schema);

            }
            // 5.数据转化
            StringWriter result = new StringWriter();
            marshaller.marshal(sourceEntity, result);
            // 6. 返回结果对象.
            return result.toString();
        } catch (Exception e) {
            throw new MisException(e.getMessage(), e);
        }
    }

    /**
     * 将对象转换为Base64后的XML字符串(默认使用UTF-8编码后再进行Base64编码).
     * 
     * @param sourceEntity 需要进行转换的对象
     * @return 转换后的XML字符串
     */
    public static String convertToBase64XML(Object sourceEntity) {
        return convertToBase64XML(sourceEntity, "UTF-8");
    }

    /**
     * 将对象转换为Base64后的XML字符串.
     * 
     * @param sourceEntity 需要进行转换的对象
     * @param encoding 使用的编码
     * @return 转换后的XML字符串
     */
    public static String convertToBase64XML(Object sourceEntity, String encoding) {
        String result = convertToXML(sourceEntity, encoding);
        // Base64 is applied to the full XML text, including the declaration.
        return Base64Utils.encode(result);
    }

    /**
     * 创建禁用DTD和外部实体的XML输入工厂.
     * 
     * @return XML输入工厂
     */
    private static XMLInputFactory createSafeInputFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // With entities and DTD support turned off, the parser does not resolve external
        // references or expand entities defined in a DOCTYPE in incoming XML.
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        return factory;
    }

    /**
     * 将XML字符串转换为对象.
     * 
     * @param xml 需要转换的XML字符串
     * @param clazz 转换后的对象类
     * @return 转换后的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T convertFormXml(String xml, Class<T> clazz) {
        // The cast is unchecked and erased, so if the root element maps to a different class, the
        // ClassCastException appears where the caller uses the result, not here.
        try {
            logger.debug("转换参数对象[{}]", xml);
            // 1. 实例化context.
            JAXBContext context = JAXBContext.newInstance(clazz);
            // 2.创建Unmarshaller对象
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // 3.响应结果
            return (T) unmarshaller.unmarshal(createSafeInputFactory().createXMLStreamReader(new StringReader(xml)));
        } catch (Exception e) {
            throw new MisException(e.getMessage(), e);
        }
    }

    /**
     * 将XML文档转换为对象.
     * 
     * @param xmlfile 需要转换的XML文档
     * @param clazz 转换后的对象类
     * @return 转换后的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T convertFormXml(File xmlfile, Class<T> clazz) {
        try {
            logger.debug("转换参数对象[{}]", xmlfile.getName());
            // 1. 实例化context.
            JAXBContext context = JAXBContext.newInstance(clazz);
            // 2.创建Unmarshaller对象
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // 3.响应结果
            try (InputStream in = new FileInputStream(xmlfile)) {
                // Try-with-resources closes the stream after unmarshalling, whether it succeeds or
                // throws.
                return (T) unmarshaller.unmarshal(createSafeInputFactory().createXMLStreamReader(in));
            }
        } catch (Exception e) {
            throw new MisException(e.getMessage(), e);
        }
    }

    /**
     * 将Base64后的XML字符串转换为对象.
     * 
     * @param xml 需要转换的XML字符串
     * @param t 转换后的对象类
     * @return 转换后的对象
     */
    public static <T> T convertFormBase64Xml(String xml, Class<T> t) {
        try {
            // Base64Utils.decode yields the XML text, which is then parsed like any other string.
            // A failure inside convertFormXml is already a MisException and gets wrapped once more
            // here.
            String decodeXml = Base64Utils.decode(xml);
            logger.debug("对参数进行base64解码, 参数对象[{}], 解码后对象[{}]", xml, decodeXml);
            return convertFormXml(decodeXml, t);
        } catch (Exception e) {
            throw new MisException(e.getMessage(), e);
        }
    }

}
