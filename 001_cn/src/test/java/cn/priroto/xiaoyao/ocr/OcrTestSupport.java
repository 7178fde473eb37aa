package cn.priroto.xiaoyao.ocr;

import cn.priroto.xiaoyao.LoggedInTest;
import com.jayway.jsonpath.JsonPath;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

/**
 * Steps the OCR tests share: requests as the logged-in admin that carry X-Tenant-Id (each test runs in a store
 * of its own, so the pictures a check reads are only its own), and a duplicate check run from picture intake on.
 */
abstract class OcrTestSupport extends LoggedInTest {

    /** The store (X-Tenant-Id) of this test. */
    final String tenant = String.valueOf(System.nanoTime());

    @BeforeAll
    static void startStandIn() throws Exception {
        SimilarityStandIn.start();
    }

    ResultActions get(String url, Object... vars) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.get(url, vars).header("logintoken", token).header("X-Tenant-Id", tenant));
    }

    /** POST with form parameters given as name, value, name, value ... */
    ResultActions post(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).header("logintoken", token).header("X-Tenant-Id", tenant);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    ResultActions postJson(String url, String json) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.post(url).header("logintoken", token).header("X-Tenant-Id", tenant)
                .contentType("application/json").content(json));
    }

    static ResultActions ok(ResultActions actions) throws Exception {
        return actions.andExpect(status().isOk()).andExpect(jsonPath("$.code").value("OK"));
    }

    static <T> T read(ResultActions actions, String path) throws Exception {
        return JsonPath.read(actions.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8), path);
    }

    /** GETs a page: 200 and its view (MockMvc renders the template, so a broken one fails here). */
    void page(String url, String viewName) throws Exception {
        adminGet(url).andExpect(status().isOk()).andExpect(view().name(viewName));
    }

    /** The ids (as text) of the rows a paged list finds with search_field = value. */
    List<String> ids(String listUrl, String field, String value) throws Exception {
        List<Object> ids = read(ok(get(listUrl + "?pagesize=100&search_{f}={q}", field, "{\"value\":\"" + value + "\",\"op\":\"equal\"}")),
                "$.data.records[*].id");
        return ids.stream().map(String::valueOf).collect(Collectors.toList());
    }

    /**
     * A record's round: saved (with field = a new value), found on the list by listField = listValue, read back,
     * edited, read back, deleted. Answers nothing: each step asserts.
     */
    void crud(String base, String listField, String listValue, String field, String... saveParams) throws Exception {
        crudReadBy(base + "/getdata/{id}", base, listField, listValue, field, saveParams);
    }

    /** The same, reading the record back through getdata (a URL with {id}). */
    void crudReadBy(String getdata, String base, String listField, String listValue, String field, String... saveParams) throws Exception {
        String[] params = java.util.Arrays.copyOf(saveParams, saveParams.length + 2);
        params[saveParams.length] = field;
        params[saveParams.length + 1] = "first" + tenant;
        ok(post(base + "/save", params));
        List<String> ids = ids(base + "/list", listField, listValue);
        assertThat(ids).hasSize(1);
        String id = ids.get(0);
        ok(get(getdata, id)).andExpect(jsonPath("$.data." + field).value("first" + tenant));
        ok(post(base + "/edit", "id", id, field, "second" + tenant));
        ok(get(getdata, id)).andExpect(jsonPath("$.data." + field).value("second" + tenant));
        ok(get(base + "/delmore?id={id}", id));
        assertThat(ids(base + "/list", listField, listValue)).isEmpty();
    }

    /** A PNG of 64x64 pixels, white on the left half (vertical) or on the top half (not vertical), the rest black. */
    static File png(String name, boolean vertical) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, (vertical ? x : y) < 32 ? 0xFFFFFF : 0);
            }
        }
        File file = new File("target/xiaoyao-data/ocr-test", name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Takes three pictures in through /loadpicture into this test's store, in the order A, B, A2: A2 a copy of A's
     * file, B another picture. Answers their ids by name (A, B, A2).
     */
    Map<String, String> loadPictures() throws Exception {
        File a = png("a" + tenant + ".png", true);
        File a2 = Files.copy(a.toPath(), new File(a.getParentFile(), "a2" + tenant + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
        File b = png("b" + tenant + ".png", false);
        String body = "{\"data\":[" + picture("A", a, 10) + "," + picture("B", b, 30) + "," + picture("A2", a2, 20) + "]}";
        List<Object> ids = read(ok(postJson("/ocr/ocrPicture/loadpicture", body)), "$.data[*].id");
        Map<String, String> byName = new LinkedHashMap<>();
        byName.put("A", String.valueOf(ids.get(0)));
        byName.put("B", String.valueOf(ids.get(1)));
        byName.put("A2", String.valueOf(ids.get(2)));
        return byName;
    }

    /** A picture uploaded at 2024-01-01 12:minute here; it names no category, so it goes to the check's own. */
    private static String picture(String name, File file, int minute) {
        return "{\"imgName\":\"" + name + "\",\"imgUrl\":\"" + file.toURI() + "\",\"projectIdName\":\"project\","
                + "\"upTime\":" + LocalDateTime.of(2024, 1, 1, 12, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + "}";
    }

    /**
     * Loads the pictures and runs the check on them (the last week's pictures). Answers the package id and, by
     * picture name, the id of each picture's task-child ("package", "A", "B", "A2").
     */
    Map<String, String> check() throws Exception {
        Map<String, String> pictures = loadPictures();
        ok(get("/ocr/ocrPicture/createorder?search_month=21&buessinessno=no{t}", tenant)).andExpect(jsonPath("$.data").doesNotExist());
        List<Object> packages = read(ok(get("/ocr/ocrPackagetask/list")), "$.data.records[*].id");
        assertThat(packages).hasSize(1);
        Map<String, String> ids = new LinkedHashMap<>();
        ids.put("package", String.valueOf(packages.get(0)));
        for (Map.Entry<String, String> picture : pictures.entrySet()) {
            List<String> children = ids("/backstage/jifen/ocrtaskchildpicture/list", "PICTUREID", picture.getValue());
            assertThat(children).hasSize(1);
            ids.put(picture.getKey(), children.get(0));
        }
        ids.put("pictureA", pictures.get("A"));
        ids.put("pictureB", pictures.get("B"));
        ids.put("pictureA2", pictures.get("A2"));
        return ids;
    }
}
