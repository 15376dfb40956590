function n = distinguishGreenTrafficLight(inputPath, outputPath)
n = frameLamps(inputPath, outputPath, {@(h) h >= 0.25 & h <= 0.55}, {[0 255 0]});
end
