/*
 * Reads spreadsheets into POI workbooks and builds workbooks back out for download. The
 * getWorkBook overloads choose the HSSF reader for ".xls" and the OPC-based XSSF reader for
 * everything else. getSheets, getSheetTitle, getCellValue and getPictures then pull sheet names,
 * first-row headers, typed cell values and anchored images out of a loaded workbook. On the export
 * side, export turns a list of beans plus a JSON column spec into one sheet with a numbered first
 * column, getBytes serializes any workbook to memory and download wraps those bytes in an
 * attachment response. The style helpers cast to XSSFCellStyle, which holds for the XSSF and SXSSF
 * workbooks that export creates.
 */
package com.cysabex.core.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cysabex.core.common.MisException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.POIXMLDocumentPart;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTMarker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * Excel导入导出工具类
 * </p>
 * 
 */
public class ExcelUtil {
	
  private final static Logger logger = LoggerFactory.getLogger(ExcelUtil.class);
  /**
   * The constants include the leading dot because getFileExtension returns the extension from the
   * dot onward, and callers lowercase it before comparing.
   */
  public final static String XLS = ".xls", XLSX = ".xlsx";
  public static final String JPG = ".jpg";
  public static final String JPEG = ".jpeg";
  public static final String PNG = ".png";

  // 导入
  /**
   * <p>
   * 获取工作簿
   * </p>
   * 
   * @throws Exception
   */
  public static Workbook getWorkBook(File file) throws Exception {
    Workbook workbook = null;
    // The extension is lowercased, so "REPORT.XLS" opens with HSSF; any other extension, including
    // none, is opened as an OPC package for XSSF.
    if (XLS.equals(FileUtil.getFileExtension(file).toLowerCase())) {
      workbook = new HSSFWorkbook(new FileInputStream(file));

    } else {
      // Opening by absolute path lets the OPC package read the file directly from disk instead of
      // through a stream.
      OPCPackage opcPackage = OPCPackage.open(file.getAbsolutePath());
      workbook = new XSSFWorkbook(opcPackage);
    }
    return workbook;
  }

  /**
   * <p>
   * 获取工作簿
   * </p>
   * 
   * @throws Exception
   */
  public static Workbook getWorkBook(String fileName, InputStream is) throws Exception {
    Workbook workbook = null;
    // This uses the local getFileExtension, so "a.XLS" gives ".XLS", which lowercases to ".xls"
    // and goes to HSSF; a name without a dot gives "" and falls through to XSSF.
    if (XLS.equals(getFileExtension(fileName).toLowerCase())) {
      workbook = new HSSFWorkbook(is);

    } else {

      // XSSFWorkbook
      OPCPackage opcPackage = OPCPackage.open(is);
      workbook = new XSSFWorkbook(opcPackage);
    }
    return workbook;
  }

  /**
   * <p>
   * 获取工作簿
   * </p>
   * 
   * @throws Exception
   */
  public static Workbook getWorkBook(MultipartFile file) throws Exception {
    Workbook workbook = null;
    InputStream is = file.getInputStream();
    try {
      // XLSX is tried first because the upload's name is not consulted here.
      OPCPackage opcPackage = OPCPackage.open(is);
      workbook = new XSSFWorkbook(opcPackage);
    } catch (Exception e) {
      // 不是 xlsx 格式时按 xls 读取
      is.close();
      workbook = new HSSFWorkbook(file.getInputStream());
    }
    return workbook;
  }

  /**
   * <p>
   * 获取工作簿
   * </p>
   * 
   * @throws Exception
   */
  public static Workbook getWorkBook(MultipartFile file, String fileType) throws Exception {
    Workbook workbook = null;
    // fileType goes through getFileExtension, so both "report.xls" and ".xls" select HSSF. A bare
    // "xls" has no dot, gives "" and is read as XSSF.
    if (XLS.equals(getFileExtension(fileType).toLowerCase())) {
      workbook = new HSSFWorkbook(file.getInputStream());

    } else {
      OPCPackage opcPackage = OPCPackage.open(file.getInputStream());
      workbook = new XSSFWorkbook(opcPackage);
    }
    return workbook;
  }

  // 导出
  /**
   * <p>
   * 获取字节流
   * </p>
   * 
   * @throws Exception
   */
  public static byte[] getBytes(Workbook workbook) throws Exception {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // The whole workbook is written into memory, so the returned array holds the complete file.
    workbook.write(byteArrayOutputStream);
    byte[] bytes = byteArrayOutputStream.toByteArray();
    byteArrayOutputStream.close();
    return bytes;
  }

  /**
   * <p>
   * 下载文件
   * </p>
   * 
   * @throws Exception
   */
  public static ResponseEntity<byte[]> download(HttpServletRequest request, byte[] bytes,
      String fileName) throws Exception {
    HttpHeaders headers = new HttpHeaders();
    fileName = FileUtil.encodeFileName(request, fileName, fileName);
    // The name is appended unquoted, so the header reads exactly "attachment; filename=" followed
    // by whatever the encoder returned.
    headers.set("Content-Disposition", "attachment; filename=" + fileName);
    // The octet-stream type makes the browser save the body instead of trying to display it.
    headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
    return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
  }

  /**
   * <p>
   * 得到excel文件后缀
   * </p>
   * 
   * xls(2003及以前），xlsx（2007及以后）
   */
  public static String getFileExtension(String fileName) {
    // The result runs from the last dot to the end, dot included: "a.b.xlsx" gives ".xlsx",
    // "readme" gives "" and null gives "".
    return fileName != null
        ? (fileName.lastIndexOf(".") > -1 ? fileName.substring(fileName.lastIndexOf(".")) : "")
        : "";
  }

  /**
   * <p>
   * 得到Excel的sheet页名称
   * </p>
   */
  public static Map<Integer, String> getSheets(Workbook workbook) {

    // LinkedHashMap keeps the entries in sheet order 0..n-1, and each key is the index that
    // getSheetTitle expects as sheetid.
    Map<Integer, String> sheets = new LinkedHashMap<Integer, String>();

    for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
      Sheet sheet = workbook.getSheetAt(i);
      sheets.put(i, sheet.getSheetName());
    }

    return sheets;

  }

  /**
   * <p>
   * 得到Excel表格sheet页的标题
   * </p>
   */
  public static Map<Integer, String> getSheetTitle(Workbook workbook, int sheetid) {
    Map<Integer, String> sheetTitle = new LinkedHashMap<Integer, String>();
    Sheet sheet = workbook.getSheetAt(sheetid);
    // Only row 0 is treated as the header row; if that row does not exist, an empty map is
    // returned.
    Row row = sheet.getRow(0);
    if (row == null) {
      return sheetTitle;
    }
    // DataFormatter combined with an evaluator returns the text as Excel would display it, with
    // formulas evaluated first.
    DataFormatter formatter = new DataFormatter();
    FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
    // cellIterator skips undefined cells, so the keys are real column indexes and can have gaps,
    // for example {0:"Name", 2:"Age"}.
    Iterator<Cell> cells = row.cellIterator();
    while (cells.hasNext()) {
      Cell cell = cells.next();
      sheetTitle.put(cell.getColumnIndex(), formatter.formatCellValue(cell, evaluator));
    }
    return sheetTitle;
  }

  /**
   * <p>
   * 获得单元格数据的方法
   * </p>
   * 
   * @throws Exception
   */
  public static Object getCellValue(Cell cell) throws Exception {
    // The return type depends on the cell: String for text and for plain numbers, Date for
    // date-formatted numbers, Boolean for booleans, formula text for non-numeric formulas, and
    // null otherwise.
    if (cell == null || cell.getCellTypeEnum() == null) {
      return null;
    } else if (cell.getCellTypeEnum().equals(CellType.STRING)) {
      return cell.getStringCellValue();
    } else if (cell.getCellTypeEnum().equals(CellType.NUMERIC)
        || cell.getCellTypeEnum().equals(CellType.FORMULA)
            && cell.getCachedFormulaResultTypeEnum().equals(CellType.NUMERIC)) {
      // The preceding condition groups as NUMERIC || (FORMULA && cached NUMERIC) because && binds
      // tighter, so numeric formulas are read through their cached result here.
      if (DateUtil.isCellDateFormatted(cell)) {
        return cell.getDateCellValue();
      } else {
        // 四舍五入
        DecimalFormat format = new DecimalFormat("0.####");
        // "0.####" keeps at most four decimals, drops trailing zeros and adds no grouping: 3.14159
        // gives "3.1416", 2.50 gives "2.5" and 1234567.0 gives "1234567".
        return format.format(cell.getNumericCellValue()); // format 返回的是字符串
      }
    } else if (cell.getCellTypeEnum().equals(CellType.BOOLEAN)) {
      return cell.getBooleanCellValue();
    } else if (cell.getCellTypeEnum().equals(CellType.FORMULA)) {
      // Formulas whose cached result is text, boolean or an error return their source, such as
      // "A1&B1", instead of a value.
      return cell.getCellFormula();
    } else {

      // Blank and error cells end up here and yield null.
      return null;
    }
  }

  /**
   * <p>
   * 获得Excel表格中的所有图片
   * </p>
   * 
   * @throws Exception
   */
  public static Map<String, XSSFPictureData> getPictures(Sheet sheet) throws Exception {
    Map<String, XSSFPictureData> pictureCache = new HashMap<String, XSSFPictureData>();
    // The cast requires an XLSX sheet; passing an HSSF sheet throws ClassCastException.
    for (POIXMLDocumentPart dr : ((XSSFSheet) sheet).getRelations()) {
      if (dr instanceof XSSFDrawing) {
        XSSFDrawing dw = (XSSFDrawing) dr;
        List<XSSFShape> shapes = dw.getShapes();
        for (XSSFShape shape : shapes) {
          if (!(shape instanceof XSSFPicture)) {
            continue;
          }
          XSSFPicture picture = (XSSFPicture) shape;
          XSSFClientAnchor anchor = picture.getPreferredSize();
          // The from marker is the zero-based top-left cell of the picture, so an image starting
          // at marker row 3, column 1 is keyed "3_1".
          CTMarker marker = anchor.getFrom();
          String picIndex = marker.getRow() + "_" + marker.getCol();
          XSSFPictureData pictureData = picture.getPictureData();
          // Pictures that share the same top-left cell produce the same key, and the later one
          // replaces the earlier one.
          pictureCache.put(picIndex, pictureData);
        }
      }
    }
    return pictureCache;
  }

  // 对符合要求格式的单元格进行格式定义
  public static CellStyle getNumCellStyle(Workbook workBook) {
    // Each call adds a new style to the workbook, so callers should create it once and reuse it
    // across cells. The format "#,##0.00" shows 1234.5 as "1,234.50".
    CellStyle cellStyle = workBook.createCellStyle();
    DataFormat df = workBook.createDataFormat();
    cellStyle.setDataFormat(df.getFormat("#,##0.00"));
    return cellStyle;
  }

  /**
   * <p>
   * 合并单元格
   * </p>
   * 
   * 
   * @param row 行
   * @param cellIndex 列
   * @param value 值
   * @param cellStyle 格式
   * @param firstRow 开始行
   * @param lastRow 结束行
   * @param firstCol 开始列
   * @param lastCol 结束列
   */
  public static void addMergeCell(Sheet sheet, Row row, int cellIndex, String value,
      CellStyle cellStyle, int firstRow, int lastRow, int firstCol, int lastCol) {
    // The value goes into row/cellIndex, independent of the range arguments, so for the text to
    // show the cell should be the top-left corner of the merged region.
    Cell cell = row.createCell(cellIndex);
    cell.setCellValue(value);
    if (cellStyle != null) {
      cell.setCellStyle(cellStyle);
    }
    // The merge is added only when the range covers more than one cell, since POI does not accept
    // a single-cell merged region.
    if ((lastRow - firstRow) > 0 || (lastCol - firstCol) > 0) {
      // 合并单元格参数 firstRow:第一行,lastRow:第几行结束
      // 合并单元格参数 firstCol:第一列,lastCol:第几列结束
      CellRangeAddress range = new CellRangeAddress(firstRow, lastRow, firstCol, lastCol);
      sheet.addMergedRegion(range);
    }
  }

  /**
   * 设置 POI XSSFCell 单元格的值
   * 
   * @param cell
   * @param value
   */
  private static void setCellValue(Cell cell, Object value) {
    if (value == null) {
      // null is written as an empty string, so the cell still exists and can carry the row style.
      cell.setCellValue("");
    } else if (value instanceof Date) {
      cell.setCellValue((Date) value);
    } else if (value instanceof Boolean) {
      cell.setCellValue((Boolean) value);
    } else if (value instanceof Number) {
      // Every Number is widened to double, so long or BigDecimal values beyond double precision
      // are stored rounded.
      cell.setCellValue(((Number) value).doubleValue());
    } else {
      cell.setCellValue(value.toString());
    }
  }

  /**
   * 返回表头样式
   * 
   * @param workbook
   * @return
   */
  private static XSSFCellStyle getHeaderStyle(Workbook workbook) {
    // The fill is RGB 192,192,192 (light gray), with thin borders on all sides and centered text.
    XSSFCellStyle style = (XSSFCellStyle) workbook.createCellStyle();
    style.setBorderBottom(BorderStyle.THIN);
    style.setBorderTop(BorderStyle.THIN);
    style.setBorderLeft(BorderStyle.THIN);
    style.setBorderRight(BorderStyle.THIN);
    style.setFillForegroundColor(new XSSFColor(new Color(192, 192, 192)));
    style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
    style.setAlignment(HorizontalAlignment.CENTER);
    style.setVerticalAlignment(VerticalAlignment.CENTER);
    // 字体
    XSSFFont font = (XSSFFont) workbook.createFont();
    font.setFontName("黑体");
    font.setFontHeightInPoints((short) 12);
    style.setFont(font);
    return style;
  }


  /**
   * 返回数据行的样式
   * 
   * @param workbook
   * @return
   */
  private static XSSFCellStyle getRowStyle(Workbook workbook) {
    // Data-row style: thin borders and vertical centering; horizontal alignment is left to the
    // caller.
    XSSFCellStyle style = (XSSFCellStyle) workbook.createCellStyle();
    style.setBorderBottom(BorderStyle.THIN);
    style.setBorderTop(BorderStyle.THIN);
    style.setBorderLeft(BorderStyle.THIN);
    style.setBorderRight(BorderStyle.THIN);
    style.setVerticalAlignment(VerticalAlignment.CENTER);
    // 字体
    XSSFFont font = (XSSFFont) workbook.createFont();
    font.setFontName("宋体");
    font.setFontHeightInPoints((short) 12);
    style.setFont(font);
    return style;
  }


  /**
   * <p>
   * 工作簿导出excel
   * </p>
   */
  public static Workbook export(List dataList, String headers, String fieldName,
      String labelName) {
    try {
      Workbook workbook = null;
      // Above 1000 rows an SXSSF workbook with a 1000-row window is used, so only the most recent
      // 1000 rows stay in memory and earlier rows cannot be revisited once written.
      if (CollectionUtils.isNotEmpty(dataList) && dataList.size() > 1000) {
        // 数据量较大时采用 SXSSFWorkbook 以降低内存占用
        workbook = new SXSSFWorkbook(1000);
      } else {
        workbook = new XSSFWorkbook();
      }
      Sheet sheet = workbook.createSheet();
      System.out.println("导出条数:" + (dataList == null ? 0 : dataList.size()));
      // A null or empty list returns a workbook with one blank sheet and no header row.
      if (dataList != null && dataList.size() > 0) {
        // 生成表头
        Gson gson = new Gson();
        // 映射 json 数据
        JsonArray jsonArray = gson.fromJson(headers, JsonArray.class);
        // 创建行
        Row row = sheet.createRow(0);
        row.setHeightInPoints(20);
        // 表头样式
        XSSFCellStyle headStyle = getHeaderStyle(workbook);
        // 遍历表头
        Cell headCell = row.createCell(0);
        headCell.setCellValue("序号");
        headCell.setCellStyle(headStyle);
        for (int i = 0; i < jsonArray.size(); i++) {
          headCell = row.createCell(i + 1);
          JsonObject jo = jsonArray.get(i).getAsJsonObject();
          logger.info("{}", jo);
          String label = jsonArray.get(i).getAsJsonObject().get(labelName).getAsString();
          headCell.setCellValue(label);
          headCell.setCellStyle(headStyle);
        }

        // 生成数据行
        int rowNum = 1;
        // Both styles are created once and shared by every data cell, so the number of styles in
        // the workbook does not grow with the row count; rowStyle_sxh differs only by centering
        // for the sequence column.
        XSSFCellStyle rowStyle = getRowStyle(workbook);
        XSSFCellStyle rowStyle_sxh = getRowStyle(workbook);
        rowStyle_sxh.setAlignment(HorizontalAlignment.CENTER);

        for (Object obj : dataList) {
          // 创建行
          row = sheet.createRow(rowNum);
          row.setHeightInPoints(20);
          // 序号
          Cell cell = row.createCell(0);
          // rowNum is both the sheet row and the 1-based sequence number, because the header
          // occupies row 0: the third bean goes to row 3 and shows 3.
          cell.setCellValue(rowNum);
          cell.setCellStyle(rowStyle_sxh);
          // 列数据
          for (int i = 0; i < jsonArray.size(); i++) {
            cell = row.createCell(i + 1);
            String field = jsonArray.get(i).getAsJsonObject().get(fieldName).getAsString();
            // PropertyUtils resolves the field as a bean property path such as "dept.name"; a
            // missing property throws and is wrapped below.
            Object value = PropertyUtils.getProperty(obj, field);
            setCellValue(cell, value);
            cell.setCellStyle(rowStyle);
          }
          rowNum++;
        }

      }

      return workbook;

    } catch (Exception e) {
      // Any failure during the build, including JSON parsing and property access, is rethrown as
      // the unchecked MisException.
      throw new MisException(e);
    }

  }


  /**
   * <p>
   * 工作簿导出excel
   * </p>
   */
  public static Workbook export(List dataList, String headers) {

    // This uses the default spec keys "field" and "label".
    return ExcelUtil.export(dataList, headers, "field", "label");
  }

  /**
   * <p>
   * 向工作表插入图片
   * </p>
   */
  public static void importImage(String filePath, Workbook workBook, XSSFSheet sheet,
      XSSFClientAnchor anchor) {
    BufferedImage bufferedImage = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    try {
      byteArrayOutputStream = new ByteArrayOutputStream();
      logger.info(filePath);
      String fileExtension = getFileExtension(filePath).toLowerCase();

      int pictureType = -1;
      // Only ".png" is registered as PNG; every other extension, including ".jpg", ".jpeg" and
      // none, is registered as JPEG.
      if (PNG.equals(fileExtension)) {
        pictureType = Workbook.PICTURE_TYPE_PNG;
      } else {
        pictureType = Workbook.PICTURE_TYPE_JPEG;
      }

      // The image is decoded and re-encoded, using the extension without its dot as the ImageIO
      // format name, so "photo.jpg" writes with "jpg". ImageIO.read returns null for formats it
      // cannot decode, and the following write then throws; that exception is wrapped in
      // MisException.
      bufferedImage = ImageIO.read(new File(filePath));

      logger.info(fileExtension);
      fileExtension = fileExtension.replace(".", "");
      logger.info(fileExtension);
      // 写图像
      ImageIO.write(bufferedImage, fileExtension, byteArrayOutputStream);

      XSSFDrawing patriarch = sheet.createDrawingPatriarch();
      byte[] pictureData = byteArrayOutputStream.toByteArray();
      // 向workbook添加图片数据,按返回的图片索引在anchor对应的位置上创建图片
      patriarch.createPicture(anchor, workBook.addPicture(pictureData, pictureType));


    } catch (Exception e) {
      // Any IO or decoding failure surfaces as the unchecked MisException.
      throw new MisException(e);
    }

  }


}
