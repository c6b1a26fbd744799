/*
 * Exercises ExcelUtil against workbooks built in memory with POI: reading titles, cell values and
 * pictures from .xls and .xlsx through every getWorkBook overload, exporting beans under a JSON
 * header list, merging cells, importing an image and building a download response. Most tests
 * build a workbook with fill, write it out through ExcelUtil.getBytes, read it back and compare it
 * with assertContent, so any change to how values are formatted shows up in one shared
 * expectation. Files go to a JUnit temporary directory, and the open-handle check reads /proc, so
 * it depends on Linux.
 */
package com.cysabex.core.common.util;

import static java.nio.charset.StandardCharsets.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cysabex.core.common.MisException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;

class ExcelUtilTest {

  /**
   * GregorianCalendar counts months from 0, so month 0 is the first month; the time is midnight
   * local time.
   */
  private static final Date DATE = new GregorianCalendar(2024, 0, 31).getTime();
  /**
   * Header list in the JSON form export takes: each entry maps a bean property (field) to a column
   * label.
   */
  private static final String HEADERS =
      "[{\"field\":\"name\",\"label\":\"名称\"},{\"field\":\"amount\",\"label\":\"金额\"}]";

  @TempDir
  Path dir;

  private static byte[] png() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // A blank 4x3 RGB image is enough to give real PNG bytes; the picture test compares a fresh
    // call with the stored data, so it relies on repeated calls producing the same bytes.
    ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", out);
    return out.toByteArray();
  }

  /** 两个 sheet; 第一个有标题行 (第 1 列空) 和各类型的单元格 */
  private static Workbook fill(Workbook wb) {
    // Row 0 is the title row, with column 1 left empty so getSheetTitle must skip that index; row
    // 1 holds a string, a number, a date, a boolean, two formulas, a blank cell and a
    // string-valued formula.
    Sheet s = wb.createSheet("数据");
    wb.createSheet("B");
    Row t = s.createRow(0);
    t.createCell(0).setCellValue("名称");
    t.createCell(2).setCellValue("日期");
    t.createCell(3).setCellValue(2024);
    t.createCell(4).setCellFormula("\"Q\"&1");
    Row r = s.createRow(1);
    r.createCell(0).setCellValue("a");
    r.createCell(1).setCellValue(3.14159);
    Cell d = r.createCell(2);
    d.setCellValue(DATE);
    CellStyle ds = wb.createCellStyle();
    ds.setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd"));
    d.setCellStyle(ds);
    r.createCell(3).setCellValue(true);
    r.createCell(4).setCellFormula("B2*2");
    r.createCell(5);
    r.createCell(6).setCellFormula("A2&\"x\"");
    // Evaluating all formulas stores their cached results in the cells before the workbook is read
    // back.
    wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
    return wb;
  }

  private static List<Object> values(Row r, int n) throws Exception {
    List<Object> v = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      // getCell returns null past a row's last cell, so values also checks how getCellValue treats
      // a missing cell.
      v.add(ExcelUtil.getCellValue(r.getCell(i)));
    }
    return v;
  }

  private static void assertContent(Workbook wb) throws Exception {
    // Sheets map from index to name, and title maps hold only non-empty title cells, so the second
    // sheet, which has no rows, gives an empty map.
    assertEquals("{0=数据, 1=B}", ExcelUtil.getSheets(wb).toString());
    assertEquals("{0=名称, 2=日期, 3=2024, 4=Q1}", ExcelUtil.getSheetTitle(wb, 0).toString());
    assertEquals("{}", ExcelUtil.getSheetTitle(wb, 1).toString());
    // Expected row 1: numbers come back as strings rounded to four places (3.14159 gives 3.1416,
    // B2*2 gives 6.2832), the date cell as the Date, the boolean as Boolean, the blank cell and
    // the absent eighth cell as null, and the string formula as its formula text.
    assertEquals(Arrays.asList("a", "3.1416", DATE, true, "6.2832", null, "A2&\"x\"", null),
        values(wb.getSheetAt(0).getRow(1), 8));
  }

  private File save(Workbook wb, String name) throws Exception {
    File f = dir.resolve(name).toFile();
    // Saving through getBytes also exercises serialisation for each workbook type the tests build.
    Files.write(f.toPath(), ExcelUtil.getBytes(wb));
    return f;
  }

  private static Workbook reread(Workbook wb) throws Exception {
    // Every workbook reread here is in xlsx form, plain or streaming, which matches the name
    // passed in.
    return ExcelUtil.getWorkBook("x.xlsx", new ByteArrayInputStream(ExcelUtil.getBytes(wb)));
  }

  /** 本进程打开着该文件的句柄数 (Linux) */
  private static long openHandles(File f) throws Exception {
    // The canonical path is used so it compares equal to the targets of the /proc/self/fd links,
    // which are absolute.
    Path path = f.getCanonicalFile().toPath();
    try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
      return fds.filter(fd -> {
        try {
          return Files.readSymbolicLink(fd).equals(path);
        } catch (IOException e) {
          // A descriptor can close between listing and reading its link; such entries are simply
          // not counted.
          return false;
        }
      }).count();
    }
  }

  @Test
  void readsXlsxFileWithPicture() throws Exception {
    XSSFWorkbook x = (XSSFWorkbook) fill(new XSSFWorkbook());
    XSSFDrawing drawing = x.getSheetAt(0).createDrawingPatriarch();
    // The picture is anchored from column 1, row 2 to column 2, row 3; getPictures keys it as
    // row_column, hence "2_1".
    drawing.createPicture(
        new XSSFClientAnchor(0, 0, 0, 0, 1, 2, 2, 3), x.addPicture(png(), Workbook.PICTURE_TYPE_PNG));
    // A text box in the same drawing is not a picture, so it must not show up in the map.
    drawing.createTextbox(new XSSFClientAnchor(0, 0, 0, 0, 4, 2, 5, 3));
    File f = save(x, "a.xlsx");
    Workbook wb = ExcelUtil.getWorkBook(f);
    assertContent(wb);
    Map<String, XSSFPictureData> pictures = ExcelUtil.getPictures(wb.getSheetAt(0));
    assertEquals(Collections.singleton("2_1"), pictures.keySet());
    assertArrayEquals(png(), pictures.get("2_1").getData());
    ((XSSFWorkbook) wb).getPackage().revert();
    assertEquals(0, openHandles(f));
  }

  @Test
  void opensXlsAndXlsxEveryOtherWay() throws Exception {
    // The upper-case .XLS extension checks that the extension is matched without regard to case.
    File xls = save(fill(new HSSFWorkbook()), "b.XLS");
    File xlsx = save(fill(new XSSFWorkbook()), "c.xlsx");
    for (File f : new File[] {xls, xlsx}) {
      byte[] bytes = Files.readAllBytes(f.toPath());
      // The multipart file is read both without a file name (the mock's original name is empty)
      // and with the name passed separately.
      List<Workbook> books = new ArrayList<>(Arrays.asList(
          ExcelUtil.getWorkBook(f.getName(), new ByteArrayInputStream(bytes)),
          ExcelUtil.getWorkBook(new MockMultipartFile("f", bytes)),
          ExcelUtil.getWorkBook(new MockMultipartFile("f", bytes), f.getName())));
      // getWorkBook(File) is tried here only for the .xls file.
      if (f == xls) {
        books.add(ExcelUtil.getWorkBook(f));
      }
      for (Workbook wb : books) {
        // The workbook type must follow the data: HSSF for the .xls bytes, XSSF for the .xlsx
        // bytes.
        assertEquals(f == xls, wb instanceof HSSFWorkbook, f.getName());
        assertContent(wb);
      }
    }
  }

  @Test
  void exportsBeansAndReadsThemBack() throws Exception {
    // Export puts a leading 序号 column that numbers rows from 1; the null name reads back as an
    // empty string and 3.0 as "3".
    Workbook wb = reread(ExcelUtil.export(Arrays.asList(new Item("a", 2.5), new Item(null, 3.0)), HEADERS));
    assertEquals("{0=序号, 1=名称, 2=金额}", ExcelUtil.getSheetTitle(wb, 0).toString());
    assertEquals(Arrays.asList("1", "a", "2.5"), values(wb.getSheetAt(0).getRow(1), 3));
    assertEquals(Arrays.asList("2", "", "3"), values(wb.getSheetAt(0).getRow(2), 3));
  }

  @Test
  void exportOfManyRowsStreamsAndUnknownFieldFails() throws Exception {
    // 1001 rows make export return a streaming SXSSFWorkbook; the last bean lands in row 1001,
    // after the title row, and is numbered 1001.
    List<Item> many = Collections.nCopies(1001, new Item("m", 1.0));
    Workbook big = ExcelUtil.export(many, HEADERS);
    assertInstanceOf(SXSSFWorkbook.class, big);
    assertEquals(Arrays.asList("1001", "m", "1"), values(reread(big).getSheetAt(0).getRow(1001), 3));
    // A field that the bean has no property for must raise MisException.
    assertThrows(MisException.class,
        () -> ExcelUtil.export(many.subList(0, 1), "[{\"field\":\"x\",\"label\":\"X\"}]"));
  }

  @Test
  void mergesCellsAndImportsImage() throws Exception {
    XSSFWorkbook x = new XSSFWorkbook();
    XSSFSheet s = x.createSheet();
    Row row = s.createRow(0);
    // Merges rows 0-1 and columns 0-2 with the numeric style, which gives A1:C2; the next call
    // spans a single cell and is expected to add a value but no merged region.
    ExcelUtil.addMergeCell(s, row, 0, "合计", ExcelUtil.getNumCellStyle(x), 0, 1, 0, 2);
    ExcelUtil.addMergeCell(s, row, 3, "单格", null, 0, 0, 3, 3);
    File p = dir.resolve("p.png").toFile();
    Files.write(p.toPath(), png());
    ExcelUtil.importImage(p.getPath(), x, s, new XSSFClientAnchor(0, 0, 0, 0, 1, 3, 2, 4));
    Sheet back = reread(x).getSheetAt(0);
    assertEquals(1, back.getNumMergedRegions());
    assertEquals("A1:C2", back.getMergedRegion(0).formatAsString());
    // Cells 1 and 2 lie inside the merge and have no value of their own, so they read back as
    // null.
    assertEquals(Arrays.asList("合计", null, null, "单格"), values(back.getRow(0), 4));
    assertEquals("#,##0.00", back.getRow(0).getCell(0).getCellStyle().getDataFormatString());
    Map<String, XSSFPictureData> pictures = ExcelUtil.getPictures(back);
    assertEquals(Collections.singleton("3_1"), pictures.keySet());
    // The imported picture keeps its PNG type through the write and reread.
    assertEquals("png", pictures.get("3_1").suggestFileExtension());
  }

  @Test
  void downloadSendsTheBytesAsAnAttachment() throws Exception {
    String name = "报表 1.xlsx";
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.addHeader("User-Agent", "Mozilla/5.0 Chrome/120.0");
    ResponseEntity<byte[]> r = ExcelUtil.download(request, new byte[] {7}, name);
    assertEquals(HttpStatus.OK, r.getStatusCode());
    assertEquals(MediaType.APPLICATION_OCTET_STREAM, r.getHeaders().getContentType());
    // With a Chrome user agent the name is sent as its UTF-8 bytes reread as ISO-8859-1, the same
    // rule FileUtil.encodeFileName applies, and it is not quoted.
    assertEquals("attachment; filename=" + new String(name.getBytes(UTF_8), ISO_8859_1),
        r.getHeaders().getFirst("Content-Disposition"));
    assertArrayEquals(new byte[] {7}, r.getBody());
  }
}
