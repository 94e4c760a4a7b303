// Part of a plain stand-in for sherpa-onnx (not served): the configuration the app fills in, with only the
// fields it sets.
package com.k2fsa.sherpa.onnx;

public class OfflineTtsConfig {
    public Model model = new Model();
    public String ruleFsts = "";
    public int maxNumSentences = 1;
    public float silenceScale = 0.2f;

    public static class Model {
        public Vits vits = new Vits();
        public int numThreads = 1;
        public boolean debug;
        public String provider = "cpu";
    }

    public static class Vits {
        public String model = "";
        public String lexicon = "";
        public String tokens = "";
    }
}
