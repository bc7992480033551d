// libnative_opencv, behind JniUtils.nativeCall: the photo's colour schemes (one per Rule) and its hue spectrum graph.
#include <jni.h>
#include <opencv2/core.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/imgcodecs.hpp>
#include <algorithm>
#include <cmath>
#include <vector>

using namespace cv;

struct Colour { Vec3f hsv; int count; };

static const float TOLERANCE = 15;
// hue offsets from the base colour, in Rule order (REAL has none)
static const std::vector<std::vector<float> > OFFSETS = {
    {}, {0}, {0, 180}, {0, -30, 30}, {0}, {0, 120, 240}, {0, 150, 210}, {0, 90, 180, 270}};

static float hueDist(float a, float b) {
    float d = std::fmod(std::fabs(a - b), 360.f);
    return std::min(d, 360 - d);
}

static bool chromatic(const Vec3f &c) { return c[1] >= 0.15f && c[2] >= 0.15f; }

static bool same(const Vec3f &a, const Vec3f &b) {
    return hueDist(a[0], b[0]) < 2 && std::fabs(a[1] - b[1]) < 0.03f && std::fabs(a[2] - b[2]) < 0.03f;
}

// kmeans over the RGB pixels: the distinct centres as HSV (H 0-360, S, V 0-1), largest cluster first
static std::vector<Colour> clusters(const Mat &rgb, int k) {
    Mat data, labels, centres, hsv;
    rgb.reshape(1, (int) rgb.total()).convertTo(data, CV_32F, 1 / 255.0);
    k = std::min(k, data.rows);
    kmeans(data, k, labels, TermCriteria(TermCriteria::EPS + TermCriteria::COUNT, 20, 1e-3), 3, KMEANS_PP_CENTERS, centres);
    cvtColor(centres.reshape(3, 1), hsv, COLOR_RGB2HSV);
    std::vector<Colour> out;
    for (int i = 0; i < k; i++) {
        Colour c = {hsv.at<Vec3f>(i), countNonZero(labels == i)};
        size_t j = 0;
        while (j < out.size() && norm(centres.row(i), centres.row(j)) >= 0.02) j++;
        if (j < out.size()) out[j].count += c.count; else out.push_back(c);
    }
    std::sort(out.begin(), out.end(), [](const Colour &a, const Colour &b) { return a.count > b.count; });
    while (!out.empty() && out.back().count == 0) out.pop_back();
    return out;
}

// the hue histogram of the photo's coloured pixels, drawn as bars in their hues
static void writeGraph(const Mat &rgb, const char *path) {
    Mat hsv, hist, graph(200, 360, CV_8UC3, Scalar::all(255)), hues(1, 180, CV_8UC3), bars;
    cvtColor(rgb, hsv, COLOR_RGB2HSV);
    Mat mask;
    inRange(hsv, Scalar(0, 38, 38), Scalar(180, 256, 256), mask);
    int channel = 0, bins = 180;
    float range[] = {0, 180};
    const float *ranges = range;
    calcHist(&hsv, 1, &channel, mask, hist, 1, &bins, &ranges);
    double max;
    minMaxLoc(hist, 0, &max);
    for (int b = 0; b < 180; b++) hues.at<Vec3b>(b) = Vec3b(b, 255, 255);
    cvtColor(hues, bars, COLOR_HSV2BGR);
    for (int b = 0; b < 180 && max > 0; b++) {
        int h = cvRound(hist.at<float>(b) / max * 190);
        if (h > 0) rectangle(graph, Point(2 * b, 199 - h), Point(2 * b + 1, 199), Scalar(bars.at<Vec3b>(b)), FILLED);
    }
    imwrite(path, graph);
}

extern "C" JNIEXPORT jfloatArray JNICALL Java_com_elvimex_opencv_JniUtils_nativeCall(JNIEnv *env, jclass,
        jint width, jint height, jobject pixels, jstring graphPath, jint, jbooleanArray rulesAvailability) {
    // subsampled to about 10000 pixels
    Mat rgba(height, width, CV_8UC4, env->GetDirectBufferAddress(pixels)), small = rgba, rgb;
    double scale = std::sqrt(10000.0 / rgba.total());
    if (scale < 1) resize(rgba, small, Size(), scale, scale, INTER_NEAREST);
    cvtColor(small, rgb, COLOR_RGBA2RGB);

    std::vector<Colour> real = clusters(rgb, 5), pool = clusters(rgb, 16);
    Vec3f base = real[0].hsv;
    for (size_t i = 0; i < real.size(); i++) if (chromatic(real[i].hsv)) { base = real[i].hsv; break; }

    float out[120];
    jboolean available[8];
    for (int r = 0; r < 8; r++) {
        std::vector<Vec3f> picks;
        if (r == 0) {
            for (size_t i = 0; i < real.size(); i++) picks.push_back(real[i].hsv);
            available[r] = true;
        } else {
            // photo colours near each hue of the rule, taken in turn from the base colour on
            const std::vector<float> &offsets = OFFSETS[r];
            std::vector<std::vector<Vec3f> > fits(offsets.size());
            for (size_t j = 0; j < offsets.size(); j++) {
                for (size_t i = 0; i < pool.size(); i++)
                    if (chromatic(pool[i].hsv) && hueDist(pool[i].hsv[0], base[0] + offsets[j]) <= TOLERANCE) fits[j].push_back(pool[i].hsv);
                if (r == 4) std::stable_sort(fits[j].begin(), fits[j].end(), [](const Vec3f &a, const Vec3f &b) { return a[2] > b[2]; });
            }
            picks.push_back(base);
            std::vector<bool> hit(offsets.size(), false);
            for (size_t n = 0, added = 1; added && picks.size() < 5; n++) {
                added = 0;
                for (size_t j = 0; j < offsets.size(); j++) {
                    if (n >= fits[j].size() || picks.size() >= 5) continue;
                    added = 1;
                    bool dup = false;
                    for (size_t p = 0; p < picks.size(); p++) dup = dup || same(picks[p], fits[j][n]);
                    if (!dup) { picks.push_back(fits[j][n]); hit[j] = true; }
                }
            }
            bool ok = chromatic(base) && picks.size() > 1;
            for (size_t j = 1; j < offsets.size(); j++) ok = ok && hit[j];
            available[r] = ok;
        }
        for (int i = 0; i < 5; i++)
            for (int c = 0; c < 3; c++) out[r * 15 + i * 3 + c] = picks[i % picks.size()][c];
    }
    env->SetBooleanArrayRegion(rulesAvailability, 0, 8, available);

    if (graphPath) {
        const char *path = env->GetStringUTFChars(graphPath, 0);
        writeGraph(rgb, path);
        env->ReleaseStringUTFChars(graphPath, path);
    }
    jfloatArray ret = env->NewFloatArray(120);
    env->SetFloatArrayRegion(ret, 0, 120, out);
    return ret;
}
