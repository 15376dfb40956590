function n = distinguishRedTrafficLight(inputPath, outputPath)
n = frameLamps(inputPath, outputPath, {@(h) h <= 0.05 | h >= 0.95}, {[255 0 0]});
end
